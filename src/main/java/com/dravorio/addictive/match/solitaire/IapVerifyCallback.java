package com.dravorio.addictive.match.solitaire;

import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;

class IapVerifyCallback implements PurchaseManager.PurchaseCallback {
    final PurchaseManager manager;
    final String sku;
    final String extra;

    IapVerifyCallback(PurchaseManager manager, String sku, String extra) {
        this.manager = manager;
        this.sku = sku;
        this.extra = extra;
    }

    @Override
    public void onResult(String orderId, int txid) {
        manager.payloads.put(orderId, sku);
        manager.callbacks.getBillingManager().consumeAsync(orderId);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + orderId + "@" + extra + "@" + txid);
        manager.cheating = false;
    }

    @Override
    public void onCheating(String orderId, int txid) {
        manager.callbacks.getBillingManager().consumeAsync(orderId);
        manager.sendFailure();
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + orderId + "@" + extra + "@" + txid);
        manager.cheating = true;
    }

    @Override
    public void onTimeout(String orderId) {
        // 未判定作弊且extra为空或以GPA开头时，超时按成功处理
        if (!manager.cheating && (TextUtils.isEmpty(extra) || extra.startsWith("GPA"))) {
            manager.payloads.put(orderId, sku);
            manager.callbacks.getBillingManager().consumeAsync(orderId);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + orderId + "@" + extra);
        } else {
            manager.callbacks.getBillingManager().consumeAsync(orderId);
            manager.sendFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + orderId + "@" + extra);
        }
    }
}
