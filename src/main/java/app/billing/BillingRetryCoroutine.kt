package app.billing

import com.evlenor.postermaker.billing.InAppBilling
import kotlinx.coroutines.delay

// Waits for the current retry delay, then tries to connect the billing client again.
suspend fun InAppBilling.retryBillingServiceConnectionWithExponentialBackoff() {
    delay(retryDelayMillis)
    // Passing this makes the billing object the connection listener.
    getBillingClient().startConnection(this)
}
