/* Stand-in for the Play Billing Library's BillingClientStateListener: told when the connection is set up. */
package com.android.billingclient.api;

/**
 * Lacks the library's onBillingServiceDisconnected, so a lost connection is never reported.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
