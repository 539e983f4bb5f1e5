/*
 * Drives in-app purchases between the billing manager and Unity. New purchases arrive in
 * onPurchasesUpdated. Non-consumable skus complete at once, and the others go to server
 * verification (or straight to consumption when verification is off). The verify callback maps
 * token→sku before consumeAsync, and onConsumeResult uses that map to complete the purchase or
 * report failure. The failPending and cheating flags carry state across these asynchronous steps.
 */
package com.dravorio.addictive.match.solitaire;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.billing.BillingHelper;
import com.dravorio.addictive.match.solitaire.billing.manager.BillingCallbacks;
import com.dravorio.addictive.match.solitaire.billing.manager.BillingManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseManager implements BillingManager.Callback {
    /**
     * Token→sku for purchases accepted for consumption; created lazily in verifyPurchase and never
     * cleared here.
     */
    HashMap<String, String> payloads;
    BillingCallbacks callbacks;
    /**
     * Written by IapVerifyCallback and read there to decide timeouts.
     */
    boolean cheating;
    /**
     * When set, an empty purchase update reports failure, and consumable purchases also send
     * PaymentSuccess to Unity.
     */
    private boolean failPending;

    /**
     * Tokens already sent to verification; nothing removes them, so each token is verified at most
     * once per manager.
     */
    private ArrayList<String> pendingVerify;

    public PurchaseManager(BillingCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void clearFailPending() {
        this.failPending = false;
    }

    /**
     * Unity's PaymentSuccess (sent from consumeSku) goes out before the billing callbacks are
     * told.
     */
    private void completePurchase(String sku) {
        consumeSku(sku);
        callbacks.onPurchaseSuccess(sku);
    }

    public void setFailPending() {
        this.failPending = true;
    }

    @Override
    public void onBillingReady() {
        callbacks.notifyBillingManagerReady();
    }

    @Override
    public void onConsumeResult(String token, int result) {
        // The consume must succeed and the token must have been mapped; otherwise failure is
        // reported, for example when verification timed out as a failure.
        if (result == BillingResponse.OK
                && this.payloads != null) {
            String sku = this.payloads.get(token);
            if (sku != null) {
                completePurchase(sku);
                return;
            }
        }
        sendFailure();
    }

    public void sendFailure() {
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentFailure", "");
        clearFailPending();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchasesList) {
        // An empty update reports failure only when one is pending.
        if (purchasesList == null || purchasesList.size() == 0) {
            // Handle error.
            if (failPending) {
                sendFailure();
            }
            return;
        }
        String skuList = "";
        for (Purchase purchase : purchasesList) {
            String sku = purchase.getSku();
            String purchaseToken = purchase.getPurchaseToken();
            skuList += sku + ",";
            // Such skus skip verification and consumption. getRemoveAdsUnlocked is called only
            // while the activity instance exists.
            if (BillingHelper.isNonConsumableSku(sku)) {
                // 非消耗品直接完成购买，不经过验证与消耗
                if (UnityPlayerActivity.sPlayerActivity != null) {
                    UnityPlayerActivity.getRemoveAdsUnlocked();
                }
                completePurchase(sku);
            } else {
                // Verification starts for each consumable purchase in the list, one after another.
                verifyPurchase(sku, purchaseToken, purchase.getOrderId());
            }
        }
        if (!TextUtils.isEmpty(skuList)) {
            AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", skuList);
        }
    }

    /**
     * Example: a consumable sku with failPending false sends no PaymentSuccess and only clears the
     * flag. A sku outside the consumable set always sends it.
     */
    private void consumeSku(String sku) {
        boolean isConsumable = BillingHelper.getConsumableSkus().contains(sku);
        // Analytics and Unity get the success only on this branch; consumable purchases otherwise
        // rely on callbacks.onPurchaseSuccess alone.
        if (failPending || !isConsumable) {
            AnalyticsHelper.sendRealTimeEvents("pay", sku, "consume");
            UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentSuccess", sku);
        }
        if (isConsumable) {
            clearFailPending();
        }
    }

    public void verifyPurchase(String sku, String purchaseToken, String orderId) {
        // Created here because this method is the first place tokens are mapped.
        if (this.payloads == null) {
            this.payloads = new HashMap<>();
        }
        // With verification off, the token is mapped and consumed directly, so onConsumeResult
        // completes the purchase.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            this.payloads.put(purchaseToken, sku);
            this.callbacks.getBillingManager().consumeAsync(purchaseToken);
            return;
        }
        if (this.pendingVerify == null) {
            this.pendingVerify = new ArrayList<>();
        } else if (this.pendingVerify.contains(purchaseToken)) {
            return;
        }
        // 为防重复验证而添加的代码
        this.pendingVerify.add(purchaseToken);
        AnalyticsHelper.sendRealTimeEvents("verification", "check", sku + "@" + purchaseToken + "@" + orderId);
        // Requires sPlayerActivity to be set when verification is enabled; the outcome returns
        // through IapVerifyCallback.
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, sku, purchaseToken,
                new IapVerifyCallback(this, sku, orderId));
    }

    public interface PurchaseCallback {
        void onTimeout(String purchaseToken);

        void onResult(String purchaseToken, int state);

        void onCheating(String purchaseToken, int state);
    }
}
