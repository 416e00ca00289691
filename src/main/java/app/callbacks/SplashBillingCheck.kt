/*
 * Once SplashActivity is started, collects purchase lists from mBillingClient, records isPurchase
 * in settings, acknowledges purchased items not yet acknowledged and advances currentStep for each
 * list.
 */
package app.callbacks

import androidx.lifecycle.whenStarted
import com.android.billingclient.api.Purchase
import com.evlenor.postermaker.activity.ui.SplashActivity

suspend fun SplashActivity.checkBilling() {
    whenStarted {
        mBillingClient.purchases.collect { items ->
            collectPurchases(items = items)
        }
    }
}

private suspend fun SplashActivity.collectPurchases(items: List<Purchase>) {
    currentStep.toString()

    // A non-empty list with no PURCHASED item writes nothing, so isPurchase keeps its earlier
    // value; currentStep advances in both branches.
    if (items.isNotEmpty()) {
        for (item in items) {
            if (item.purchaseState != Purchase.PurchaseState.PURCHASED) continue

            settings.putBoolean("isPurchase",true)
            if (!item.isAcknowledged)
                mBillingClient.acknowledgePurchase(item)
        }

        currentStep++
    } else {
        settings.putBoolean("isPurchase",false)

        currentStep++
    }
}
