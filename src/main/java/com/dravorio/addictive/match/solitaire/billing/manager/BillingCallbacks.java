package com.dravorio.addictive.match.solitaire.billing.manager;

/**
 * What the host activity offers the purchase code: billing readiness, a finished purchase and the
 * billing manager itself.
 */
public interface BillingCallbacks {
    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);

    /**
     * This is the manager that the purchase code sends its queries and flows through.
     */
    BillingManager getBillingManager();
}
