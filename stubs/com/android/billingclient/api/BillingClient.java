/* Stand-in for the Play Billing Library 1.x BillingClient: connects at once, has no products and answers every
 * purchase flow unpaid (USER_CANCELED). Only a test's own call (setTestProducts, setTestPurchase) gives it products
 * or a paid purchase. Every call is logged under tag "BillingClient"; callbacks answer on the main looper. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";

    // Set only by a test; shared by every client, like the store account behind them.
    private static final List<SkuDetails> sProducts = new ArrayList<>();
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static Purchase sPendingPurchase;

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the products that querySkuDetailsAsync can answer (null clears them). */
    public static void setTestProducts(List<SkuDetails> products) {
        Log.d(TAG, "setTestProducts " + products);
        sProducts.clear();
        if (products != null) {
            sProducts.addAll(products);
        }
    }

    /** Test hook: the next purchase flow for this purchase's SKU answers OK with it (null clears it). */
    public static void setTestPurchase(Purchase purchase) {
        Log.d(TAG, "setTestPurchase " + purchase);
        sPendingPurchase = purchase;
    }

    /** Test hook: forgets the test products, the pending purchase and all owned purchases. */
    public static void resetTestState() {
        Log.d(TAG, "resetTestState");
        sProducts.clear();
        sOwned.clear();
        sPendingPurchase = null;
    }

    public void startConnection(final BillingClientStateListener listener) {
        Log.d(TAG, "startConnection");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always ready and OK at once; the library binds to the Play Store service and can
                // answer an error.
                mReady = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        Log.d(TAG, "querySkuDetailsAsync " + params.getSkuType() + " " + params.getSkusList());
        final int code = mReady ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : sProducts) {
            if (params.getSkusList() != null && params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(code, code == BillingResponse.OK ? found : null);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "launchBillingFlow " + params.getSkuType() + " " + params.getSku());
        final int code;
        final List<Purchase> bought;
        // The library shows the Play purchase screen; this stub never does and answers at once.
        if (!mReady) {
            code = BillingResponse.SERVICE_DISCONNECTED;
            bought = null;
        } else if (sPendingPurchase != null && sPendingPurchase.getSku().equals(params.getSku())) {
            code = BillingResponse.OK;
            bought = new ArrayList<>();
            bought.add(sPendingPurchase);
            sOwned.add(sPendingPurchase);
            sPendingPurchase = null;
        } else {
            // No one pays here.
            code = BillingResponse.USER_CANCELED;
            bought = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(code, bought);
            }
        });
        return mReady ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        Log.d(TAG, "consumeAsync " + purchaseToken);
        int result = mReady ? BillingResponse.ITEM_NOT_OWNED : BillingResponse.SERVICE_DISCONNECTED;
        if (mReady) {
            for (Purchase purchase : sOwned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    sOwned.remove(purchase);
                    result = BillingResponse.OK;
                    break;
                }
            }
        }
        final int code = result;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(code, purchaseToken);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        Log.d(TAG, "queryPurchases " + skuType + " owned " + sOwned.size());
        if (!mReady) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(sOwned));
    }

    public void endConnection() {
        Log.d(TAG, "endConnection");
        mReady = false;
        // Answers not yet delivered are dropped, as with a closed connection.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            // Unlike the Play Billing Library, whose build throws IllegalArgumentException without
            // a listener, this stub builds with a null listener.
            return new BillingClient(mListener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** Response codes, with the library's values. */
    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }
}
