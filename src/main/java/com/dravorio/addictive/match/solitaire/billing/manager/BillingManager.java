/*
 * Wraps a Play billing client for one activity and reports its answers to a single Callback. The
 * constructor builds the client with a purchase listener and starts connecting at once. A
 * successful setup records the response code and fires onBillingReady, which callers should wait
 * for before querying or buying. Purchases from a launched flow and from queryPurchases both
 * arrive through onPurchasesUpdated, and consume results arrive through onConsumeResult. destroy
 * ends the connection and resets the stored code to -1.
 */
package com.dravorio.addictive.match.solitaire.billing.manager;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Wraps the billing client: connects at construction, then queries product details and owned
 * purchases, starts purchase flows and consumes. Answers go to the Callback.
 */
public class BillingManager {
    private static final String TAG = "BillingManager";

    private final Activity mActivity;
    private final Callback mCallback;
    private final BillingClient mClient;
    // Response code of the last connection attempt; -1 until the client answers.
    private int mResponseCode = -1;

    public BillingManager(Activity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
        mClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                        // Anything but OK reaches the callback as null, so its failure path runs.
                        Log.d(TAG, "onPurchasesUpdated " + responseCode);
                        mCallback.onPurchasesUpdated(responseCode == BillingResponse.OK ? purchases : null);
                    }
                })
                .build();
        mClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d(TAG, "onBillingSetupFinished " + responseCode);
                // The code is stored on failure too, so getBillingClientResponseCode reports the
                // last setup result, not only success.
                mResponseCode = responseCode;
                if (responseCode == BillingResponse.OK) {
                    // Only an OK setup signals readiness; on any other code the callback is never
                    // told.
                    mCallback.onBillingReady();
                }
            }
        });
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(itemType)
                .build();
        // Results go straight to the caller's listener, not to the Callback.
        mClient.querySkuDetailsAsync(params, listener);
    }

    /** Hands the owned purchases, if any, to the callback. */
    public void queryPurchases() {
        // Only in-app purchases are queried, synchronously.
        Purchase.PurchasesResult result = mClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> owned = result.getPurchasesList();
        // Nothing is reported on an error code or a null or empty list, so this path never passes
        // null to the callback, unlike the purchase listener.
        if (result.getResponseCode() == BillingResponse.OK && owned != null && !owned.isEmpty()) {
            mCallback.onPurchasesUpdated(owned);
        }
    }

    /** The answer arrives through the client's PurchasesUpdatedListener. */
    public void initiatePurchaseFlow(String sku, String type) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(type)
                .build();
        // The launch code is only logged; it is neither returned nor passed to the callback.
        int code = mClient.launchBillingFlow(mActivity, params);
        Log.d(TAG, "launchBillingFlow " + sku + " " + code);
    }

    public void consumeAsync(String purchaseToken) {
        mClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // The token and code are forwarded as is; the callback decides what a non-OK code
                // means.
                mCallback.onConsumeResult(token, responseCode);
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mResponseCode;
    }

    public void destroy() {
        mClient.endConnection();
        // Reset so a later getBillingClientResponseCode no longer returns the old setup code.
        mResponseCode = -1;
    }

    /** Receives billing answers; PurchaseManager implements it. */
    public interface Callback {
        void onBillingReady();

        void onConsumeResult(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
