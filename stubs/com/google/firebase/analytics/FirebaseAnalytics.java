/* Stand-in for Firebase Analytics: logs each call it is given under the tag "FirebaseAnalytics". */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs "logEvent <name> <{key=value, ...} or null>". */
    public void logEvent(String name, Bundle params) {
        String values = "null";
        if (params != null) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
            values = map.toString();
        }
        // Nothing is sent to Firebase here, while the real library uploads events rather than
        // writing them to the log.
        Log.i(TAG, "logEvent " + name + " " + values);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + " " + value);
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
    }
}
