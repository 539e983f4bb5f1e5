/* Stand-in for the Play Billing Library's Purchase: order id, purchase token and SKU. Made only by a test, for
 * BillingClient.setTestPurchase. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String mOrderId;
    private final String mToken;
    private final String mSku;

    /**
     * Unlike the library's Purchase, which is built from the purchase JSON and its signature, this
     * stub takes the three fields directly.
     */
    public Purchase(String orderId, String purchaseToken, String sku) {
        mOrderId = orderId;
        mToken = purchaseToken;
        mSku = sku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mToken;
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "Purchase " + mOrderId + " " + mToken + " " + mSku;
    }

    /** Answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            mResponseCode = responseCode;
            mPurchases = purchases;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
