/*
 * Sends stat reports over HTTP on background threads, each posted by a new StatPostThread. Three
 * paths, decoded from constants at class load, select primary, secondary and referrer reports.
 * Only the referrer report carries parameters and a listener; the listener stores or clears the
 * pending referrer in default preferences based on the result. The post thread calls
 * addEncodedParams to attach the shared "agf" field to every request.
 */
package com.dravorio.addictive.match.solitaire.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.dravorio.addictive.match.solitaire.util.Utility;

import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;

import kit.lib.network.http.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatTracker {

    public static final String PRIMARY_REPORT_PATH = Base64Util.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String SECONDARY_REPORT_PATH = Base64Util.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String REFERRER_PATH = Base64Util.decode("c3RhdC9yZWZlcg==", "utf8");

    public static void sendSecondaryReport(Context context) {
        // Fire-and-forget: no parameters and no listener, so the outcome is never observed.
        postStat(context, SECONDARY_REPORT_PATH, null, null);
    }

    public static void sendPrimaryReport(Context context) {
        postStat(context, PRIMARY_REPORT_PATH, null, null);
    }

    /**
     * Adds a single "agf" field: a JSON object of gp, fb, v and t, shifted by 7 and then
     * Base64-encoded. The key order is shuffled each call, so the same inputs can give
     * different strings.
     */
    static void addEncodedParams(Context context, HttpRequest builder) {
        // Whether Google Play and Facebook are present is sent as 1 or 0.
        Pair gp = new Pair("gp", Utility.isGooglePlayExist(context) ? 1 : 0);
        Pair fb = new Pair("fb", Utility.isFacebookExist(context) ? 1 : 0);
        Pair v = new Pair("v", "1.1.2");
        // Whole seconds through integer division; for example, 12,345 ms gives 12.
        Pair t = new Pair("t", System.currentTimeMillis() / 1000);
        List<Pair> params = new ArrayList<>();
        params.add(gp);
        params.add(fb);
        params.add(v);
        params.add(t);
        Collections.shuffle(params);
        JSONObject json = new JSONObject();
        for (Pair pair : params) {
            try {
                json.put((String) pair.first, pair.second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder.addParam("agf", Base64Util.encode(StringShifter.shift(json.toString(), 7).getBytes()));
    }

    /**
     * An empty refer falls back to the saved referrer, and nothing is sent if both are empty. The
     * callback then clears or saves the referrer, so a failed report is retried by the next call
     * with an empty argument.
     */
    public static void sendReferrer(Context context, String refer) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        if (TextUtils.isEmpty(refer)) {
            refer = preferences.getString("INSTALL_REFERRER", null);
        }
        if (!TextUtils.isEmpty(refer)) {
            Map<String, String> params = new HashMap<>();
            params.put("refer", refer);
            postStat(context, REFERRER_PATH, params, new InstallReferrerCallback(preferences, refer));
        }
    }

    /**
     * A null listener means the result is ignored.
     */
    private static void postStat(Context context, String path, Map<String, String> params, ReferrerListener listener) {
        // Each report gets its own thread; nothing orders or limits concurrent posts.
        new StatPostThread(context, path, params, listener).start();
    }

    //////////////////////// Interfaces ////////////////////////

    public interface ReferrerListener {
        /**
         * Called from the posting thread after a 2xx response.
         */
        void onSuccess();

        /**
         * Called after a non-2xx status or any exception while posting, including one thrown by
         * onSuccess.
         */
        void onFailure();
    }
}
