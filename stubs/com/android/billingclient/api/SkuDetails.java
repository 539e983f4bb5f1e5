/* Stand-in for the Play Billing Library's SkuDetails: a product's SKU and price. Made only by a test, for
 * BillingClient.setTestProducts. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    /**
     * The library's constructor takes the details JSON instead.
     */
    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    /** The formatted price. */
    public String getPrice() {
        return mPrice;
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "SkuDetails " + mSku + " " + mPrice;
    }
}
