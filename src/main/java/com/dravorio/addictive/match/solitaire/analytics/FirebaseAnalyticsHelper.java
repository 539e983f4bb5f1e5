/*
 * Static front for Firebase Analytics that logs events, ad clicks, purchases and user properties.
 * getInstance must run once to create the shared client; until then every static sender silently
 * does nothing. Labels can be passed as JSON text and are converted to a Bundle of strings.
 */
package com.dravorio.addictive.match.solitaire.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsHelper {

    private static FirebaseAnalyticsHelper sInstance;
    private static FirebaseAnalytics mFirebaseAnalytics;

    private Context mContext;

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Each top-level value becomes a string through toString, so {"level":3,"win":true} gives
     * level="3" and win="true", and nested objects become their JSON text. Empty or malformed
     * input returns null, and the event is then logged without parameters.
     */
    private static Bundle formatBundle(String bundle) {
        if (!TextUtils.isEmpty(bundle)) {
            try {
                JSONObject json = new JSONObject(bundle);
                Iterator<String> iterator = json.keys();
                Bundle extra = new Bundle();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    extra.putString(key, json.get(key).toString());
                }
                return extra;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static FirebaseAnalyticsHelper getInstance(Context context) {
        // Not synchronized; the first caller's context creates the client.
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * Only ids 6, 7 and 8 map to an event name; any other id logs nothing.
     */
    public static void sendAdClickEvent(int adnId) {
        if (mFirebaseAnalytics != null) {
            String action = "";
            if (adnId == 6) {
                action = "shop_live_ad_click";
            } else if (adnId == 7) {
                action = "shop_coin_ad_click";
            } else if (adnId == 8) {
                action = "revive_ad_click";
            }
            if (!TextUtils.isEmpty(action)) {
                mFirebaseAnalytics.logEvent(action, null);
            }
        }
    }

    /**
     * Empty actions are skipped; a label that is not JSON object text is dropped, not sent raw.
     */
    public static void sendEvent(String action, String label) {
        if (mFirebaseAnalytics != null) {
            if (!TextUtils.isEmpty(action)) {
                mFirebaseAnalytics.logEvent(action, formatBundle(label));
            }
        }
    }

    public static void sendPurchaseSuccessEvent(String price) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The currency is fixed to USD, and the price string is passed through unchanged.
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bundle.putString(FirebaseAnalytics.Param.PRICE, price);
            mFirebaseAnalytics.logEvent("purchase_verification", bundle);
        }
    }

    public static void sendEvent(String key, Bundle data) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(key, data);
        }
    }

    public static void sendEvent(
            String key,
            Bundle data,
            String userPropertyKey,
            String userPropertyVal) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(userPropertyKey, userPropertyVal);
            mFirebaseAnalytics.logEvent(key, data);
        }
    }
}
