/*
 * Receives the server verification outcome for one purchase and decides whether the purchase
 * completes. Every outcome consumes the token. Only a valid result, or a timeout accepted as
 * success, records the token→sku mapping that PurchaseManager.onConsumeResult needs to complete
 * it. The shared cheating flag carries the last verdict into later timeout decisions.
 */
package com.dravorio.addictive.match.solitaire;

import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;

class IapVerifyCallback implements PurchaseManager.PurchaseCallback {
    final PurchaseManager manager;
    final String sku;
    final String orderId;

    IapVerifyCallback(PurchaseManager manager, String sku, String orderId) {
        this.manager = manager;
        this.sku = sku;
        this.orderId = orderId;
    }

    @Override
    public void onResult(String purchaseToken, int state) {
        // The mapping must be stored before consumeAsync, because the consume result looks the sku
        // up by token.
        manager.payloads.put(purchaseToken, sku);
        manager.callbacks.getBillingManager().consumeAsync(purchaseToken);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + purchaseToken + "@" + orderId + "@" + state);
        // A valid result resets the flag, so a later timeout can again count as success.
        manager.cheating = false;
    }

    @Override
    public void onCheating(String purchaseToken, int state) {
        manager.callbacks.getBillingManager().consumeAsync(purchaseToken);
        manager.sendFailure();
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + purchaseToken + "@" + orderId + "@" + state);
        // Set after reporting failure; it makes the next timeout on this manager fail whatever its
        // order id.
        manager.cheating = true;
    }

    @Override
    public void onTimeout(String purchaseToken) {
        // 未判定作弊且orderId为空或以GPA开头时，超时按成功处理
        if (!manager.cheating && (TextUtils.isEmpty(orderId) || orderId.startsWith("GPA"))) {
            // Example: cheating is false and the orderId is "GPA.1234", so the token is mapped and
            // consumed and the purchase completes. An orderId of "XYZ" fails instead.
            manager.payloads.put(purchaseToken, sku);
            manager.callbacks.getBillingManager().consumeAsync(purchaseToken);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + purchaseToken + "@" + orderId);
        } else {
            // The token is consumed without being mapped, so onConsumeResult finds no sku; failure
            // is sent here and again from there.
            manager.callbacks.getBillingManager().consumeAsync(purchaseToken);
            manager.sendFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + purchaseToken + "@" + orderId);
        }
    }
}
