/*
 * Connects to Play Billing for subscription products and publishes what it finds. The owning
 * lifecycle triggers onCreate, which builds and connects the client. When setup reports OK, it
 * asks for details of the fixed subscription IDs and for owned subscriptions. Details go to
 * billingLiveData, keyed by product ID, and owned purchases pass through updatePurchases into the
 * purchases StateFlow. Purchase updates are handed straight to the constructor's listener, and a
 * disconnect reruns onCreate after a growing delay. onCreate must run before any other member that
 * touches billingClient.
 */
package com.evlenor.postermaker.billing

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.evlenor.postermaker.AppMainApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InAppBilling(
  private val scope: CoroutineScope,
  private val purchasesUpdatedListener: PurchasesUpdatedListener,
) : DefaultLifecycleObserver,
  PurchasesUpdatedListener,
  BillingClientStateListener,
  ProductDetailsResponseListener,
  PurchasesResponseListener {

  /**
   * Reassigned with a new client on every onCreate, including retries; reading it before the first
   * onCreate throws UninitializedPropertyAccessException.
   */
  private lateinit var billingClient: BillingClient

  private val purchasesFlow = MutableStateFlow<List<Purchase>>(emptyList())
  val purchases = purchasesFlow.asStateFlow()

  /**
   * Result of the latest acknowledgePurchase call, false until one succeeds.
   */
  val acknowledgedLiveData = MediatorLiveData<Boolean>(false)

  val billingLiveData = MediatorLiveData<Map<String, ProductDetails>>()

  fun getBillingClient(): BillingClient = billingClient

  override fun onCreate(owner: LifecycleOwner) {
    val context = AppMainApplication.getAppContext()

    // Initialize the BillingClient
    billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases() // Required for pending purchases
            .build()

    // Start the connection to Google Play
    if (!billingClient.isReady) {
      billingClient.startConnection(this)
    }
  }

  /**
   * Never reset after a successful setup, so later disconnects keep the grown delay.
   */
  var retryDelayMillis = 1000L

  private fun retryBillingServiceConnectionWithExponentialBackoff() {
    scope.launch {
      delay(retryDelayMillis)
      // Rebuilds and reconnects the client; onCreate does not read the owner argument.
      onCreate(ProcessLifecycleOwner.get())
    }
    // Doubled after the launch, so the pending retry waits the old value: 1 s, 2 s, 4 s, up to 512
    // s, then 900000 ms from the eleventh retry on.
    retryDelayMillis = minOf(retryDelayMillis * 2, 900000L)
  }

  suspend fun acknowledgePurchase(purchase: Purchase) {
    val token = purchase.purchaseToken
    val params = AcknowledgePurchaseParams.newBuilder()
      .setPurchaseToken(token)
    // Suspending call; the LiveData value setter below requires the main thread, so the caller's
    // dispatcher matters.
    val result = billingClient.acknowledgePurchase(params.build())
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      Log.d("InAppBilling", "Purchase acknowledged: ${purchase.originalJson}")
      acknowledgedLiveData.value = true
    } else {
      Log.e("InAppBilling", "Failed to acknowledge purchase: ${purchase.originalJson}")
      acknowledgedLiveData.value = false
    }
  }

  /**
   * Only forwarded: purchasesFlow is not updated here.
   */
  override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
    purchasesUpdatedListener.onPurchasesUpdated(p0, p1)
  }

  override fun onQueryPurchasesResponse(
    billingResult: BillingResult,
    mutableList: MutableList<Purchase>
  ) {
    updatePurchases(mutableList)
  }

  /**
   * A null list changes nothing; an empty list replaces the published purchases with an empty one.
   */
  fun updatePurchases(k: List<Purchase>?) {
    if (k?.size != null) {
      Log.d("InAppBilling", "Processing purchases: ${k.size}")
    }

    if (k != null) {
      // The emit is launched on scope, so handlePurchases below may run before collectors see the
      // new list.
      scope.launch {
        purchasesFlow.emit(k)
      }

      handlePurchases(k)
    }
  }

  /**
   * Only logs, with an extra line for purchases in the PURCHASED state; nothing is acknowledged
   * here.
   */
  fun handlePurchases(purchasesList: List<Purchase>) {
    for (purchase in purchasesList) {
      Log.d("InAppBilling", "Handling purchase: $purchase")

      if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        Log.d("InAppBilling", "Purchase completed: ${purchase.originalJson}")
      }
    }
  }

  /**
   * If the client is not ready it starts a connection, but queries immediately without waiting for
   * setup to finish.
   */
  fun queryPurchases() {
    if (!billingClient.isReady) {
      billingClient.startConnection(this)
    }
    val queryPurchasesParams =
      QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
    billingClient.queryPurchasesAsync(
        queryPurchasesParams.build(),
        this
    )
  }

  /**
   * On OK, for example, three details become a three-entry map keyed by productId, and a repeated
   * ID keeps the last entry; other codes leave billingLiveData as it was.
   */
  override fun onProductDetailsResponse(
    p0: BillingResult,
    p1: MutableList<ProductDetails>
  ) {
    val responseCode = p0.responseCode
    val debugMessage = p0.debugMessage
    when (responseCode) {
      BillingClient.BillingResponseCode.OK -> {
        Log.i(
          "InAppBilling",
          "onProductDetailsResponse: $debugMessage Size:${SUBSCRIPTION_IDS.size}"
        )
        if (p1.isEmpty()) {
          billingLiveData.value = emptyMap()
        } else {
          val productsWithProductDetails = p1.associateByTo(HashMap()) { it.productId }

          Log.wtf(
            "InAppBilling",
            "productsWithProductDetails: $billingLiveData"
          )
          billingLiveData.value = productsWithProductDetails
        }
      }

      // These codes are logged at wtf level, and any other non-OK code is ignored.
      BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
      BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
      BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
      BillingClient.BillingResponseCode.USER_CANCELED,
        -> {
        Log.wtf("InAppBilling", "onProductDetailsResponse: $responseCode $debugMessage")
      }

      else -> Unit
    }
  }

  /**
   * A non-OK setup result does nothing and schedules no retry; only onBillingServiceDisconnected
   * retries.
   */
  override fun onBillingSetupFinished(p0: BillingResult) {
    val responseCode = p0.responseCode
    val debugMessage = p0.debugMessage
    if (responseCode == BillingClient.BillingResponseCode.OK) {
      val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
      val productList = SUBSCRIPTION_IDS.map { productId ->
        QueryProductDetailsParams.Product.newBuilder()
          .setProductId(productId)
          .setProductType(BillingClient.ProductType.SUBS)
          .build()
      }
      queryProductDetailsParams.setProductList(productList)
      billingClient.queryProductDetailsAsync(
          queryProductDetailsParams.build(),
          this@InAppBilling
      )
      queryPurchases()
    }
  }

  override fun onBillingServiceDisconnected() {
    retryBillingServiceConnectionWithExponentialBackoff()
  }

  /**
   * Ends the connection only when it is ready.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    if (billingClient.isReady) {
      billingClient.endConnection()
    }
  }

  companion object {
    /**
     * Product IDs queried as SUBS once setup succeeds.
     */
    private val SUBSCRIPTION_IDS = listOf(
      "one_month_poster",
      "six_month_poster",
      "eleven_month_poster"
    )
  }
}
