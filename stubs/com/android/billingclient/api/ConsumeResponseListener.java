/* Stand-in for the Play Billing Library's ConsumeResponseListener: the answer of a consume call. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
