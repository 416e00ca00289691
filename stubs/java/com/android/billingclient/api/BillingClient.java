// Stand-in for Play Billing's BillingClient: the store is not here, so it answers unpaid: it lists the app's
// subscriptions (LISTING) but reports no purchases, and a purchase flow ends without one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    /** Purchases the store reports; only tests set them (setPurchasesForTests). */
    private static final List<Purchase> purchases = new ArrayList<>();

    public static void setPurchasesForTests(List<Purchase> list) {
        synchronized (purchases) {
            purchases.clear();
            if (list != null) purchases.addAll(list);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; Play Billing's client connects to the store through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds on a later main-looper turn here, and this stub never calls
     * onBillingServiceDisconnected. Play Billing instead connects to the store service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public void endConnection() {
        ready = false;
    }

    /** The store's listing: product id, price in micros, price text (one offer each, in USD). */
    private static final Object[][] LISTING = {
        {"one_month_poster", 4_990_000L, "$4.99"},
        {"six_month_poster", 19_990_000L, "$19.99"},
        {"eleven_month_poster", 29_990_000L, "$29.99"},
    };

    /** Answers the asked-for products that the listing has, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (Object[] row : LISTING) {
                if (!row[0].equals(product.getProductId())) continue;
                ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase((Long) row[1], "USD", (String) row[2]);
                ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                        "offer-" + row[0], new ProductDetails.PricingPhases(java.util.Collections.singletonList(phase)));
                found.add(new ProductDetails((String) row[0], java.util.Collections.singletonList(offer)));
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(ok(), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list;
        synchronized (purchases) {
            list = new ArrayList<>(purchases);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(ok(), list));
    }

    /** The flow ends without a purchase, as if the user backed out. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null);
            }
        });
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // Answers OK whatever the params hold, without asking any store.
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with a null listener, and without enablePendingPurchases having any effect; Play
         * Billing's build throws in both cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
