package com.dravorio.addictive.match.solitaire;

import com.android.billingclient.api.BillingClient.SkuType;

/**
 * Starts an in-app (INAPP) purchase flow for the given sku through the static UnityPlayerActivity
 * instance, which must be set before the runnable runs.
 */
final class PurchaseRunnable implements Runnable {
    final String sku;

    PurchaseRunnable(String sku) {
        this.sku = sku;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(sku, SkuType.INAPP);
    }
}
