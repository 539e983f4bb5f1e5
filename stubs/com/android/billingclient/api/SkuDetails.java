/* Stand-in for the Play Billing Library's SkuDetails: a product's SKU and price. Obfuscated getter names kept:
 * a() is the price, b() the SKU. Made only by a test, for BillingClient.setTestProducts. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    /** The formatted price. */
    public String a() {
        return mPrice;
    }

    /** The SKU. */
    public String b() {
        return mSku;
    }

    @Override
    public String toString() {
        return "SkuDetails " + mSku + " " + mPrice;
    }
}
