package com.dravorio.addictive.match.solitaire.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookEventHelper {
    public static void logEvent(AppEventsLogger logger, String eventName) {
        if (logger == null || eventName == null) {
            return;
        }

        logger.logEvent(eventName);
    }

    private static double parseValue(String value) {
        try {
            return Double.valueOf(value);
        } catch (Exception e) {
        }

        return 0D;
    }

    public static void logEventWithValue(AppEventsLogger logger, String eventName, String valueToSum, String parameters) {
        if (logger == null || eventName == null) {
            return;
        }

        logger.logEvent(eventName, parseValue(valueToSum), toBundle(parameters));
    }

    public static void logPurchase(AppEventsLogger logger, String usdSpend, String parameters) {
        if (logger == null) {
            return;
        }

        logger.logPurchase(BigDecimal.valueOf(parseValue(usdSpend)), Currency.getInstance("USD"), toBundle(parameters));
    }


    private static Bundle toBundle(String p) {
        if (TextUtils.isEmpty(p)) {
            return null;
        }

        try {
            JSONObject params = new JSONObject(p);

            Iterator<String> keyIterator = params.keys();
            Bundle parameters = new Bundle();

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                parameters.putString(key, params.get(key).toString());
            }

            return parameters;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
        }

        return null;
    }
}
