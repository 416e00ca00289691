/*
 * Watches the billing client's purchase flow while the premium screen's view is at least started.
 * The outer run starts the nested collector inside repeatOnLifecycle, so collection is cancelled
 * and restarted with the view lifecycle. Each emitted list goes to PurchaseListCollector. An empty
 * list resets the UI through InAppRestoreErrorCoroutine, and a non-empty list is passed to the
 * fragment's restorePurchases.
 */
package app.background

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class InAppUiUpdateCoroutine(private val fragment: PremiumFragment) {

    suspend fun run() {
        // collects purchases while the view lifecycle is at least STARTED and stops when it falls below
        if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            InAppBillingCollectorCoroutine(fragment).run()
        }
    }

    class InAppBillingCollectorCoroutine(private val fragment: PremiumFragment) {

        suspend fun run() {
            // Throws if the fragment has no billing client yet.
            fragment.billingClient!!.purchases.collect(PurchaseListCollector(fragment))
        }

        class PurchaseListCollector(private val fragment: PremiumFragment) :
            FlowCollector<List<Purchase>> {
            override suspend fun emit(value: List<Purchase>) {
                if (value.isEmpty()) {
                    // InAppRestoreErrorCoroutine touches views and shows a Snackbar, so it is
                    // moved to the main dispatcher.
                    withContext(Dispatchers.Main) {
                        InAppRestoreErrorCoroutine(fragment).run()
                    }
                } else {
                    fragment.restorePurchases(value)
                }
            }
        }
    }
}
