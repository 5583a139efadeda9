// Stand-in for the app store's billing service (Google Play Billing), which is not rebuilt here.
// It answers as a store account that has bought nothing: no purchase goes through and there is
// nothing to restore.
package com.cymelix.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class StoreBilling {

    /** One purchase as the store reports it */
    public static class Purchase {
        public final String productId;
        public final String purchaseToken;
        public final String originalJson;

        public Purchase(String productId, String purchaseToken, String originalJson) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
            this.originalJson = originalJson;
        }
    }

    public interface PurchasesListener {
        void onPurchases(List<Purchase> purchases);

        void onFailure(String message);
    }

    /** The purchases the store holds for this account */
    public void queryPurchases(PurchasesListener listener) {
        listener.onPurchases(new ArrayList<>());
    }

    /** Starts the store's purchase flow for a product */
    public void launchPurchase(Activity activity, String productId, PurchasesListener listener) {
        listener.onFailure("The store is not available, so " + productId + " could not be bought.");
    }
}
