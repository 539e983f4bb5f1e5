package com.dravorio.addictive.match.solitaire;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Receives the SKU detail query result and passes the details list to the activity's addSkuDetails
 * only when the response code is OK. Any other code is ignored, with no retry or failure callback.
 */
class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode == BillingResponse.OK) {
            activity.addSkuDetails(skuDetailsList);
        }
    }
}
