/* Stand-in for the Play Billing Library's SkuDetailsResponseListener: the answer of a product-details query. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
