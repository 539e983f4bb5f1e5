package com.dravorio.addictive.match.solitaire.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.util.Utility;

import i.a.c.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends stat reports and the install referrer, each on its own background thread.
 */
public class StatTracker {

    public static final String PRIMARY_REPORT_PATH = c.b.d.b.a_2.a("c3RhdC9hY3RpdmU=", "utf8");
    public static final String SECONDARY_REPORT_PATH = c.b.d.b.a_2.a("c3RhdC9sb2dpbg==", "utf8");
    public static final String REFERRER_PATH = c.b.d.b.a_2.a("c3RhdC9yZWZlcg==", "utf8");

    public static void sendSecondaryReport(Context context) {
        postStat(context, SECONDARY_REPORT_PATH, null, null);
    }

    public static void sendPrimaryReport(Context context) {
        postStat(context, PRIMARY_REPORT_PATH, null, null);
    }

    /**
     * Adds a single "agf" field: a JSON object of gp, fb, v and t, passed through b_2.a with 7 and
     * then through a_2.a. The key order is shuffled each call, so the same inputs can give
     * different strings.
     */
    static void addEncodedParams(Context context, c.b.f.b_2 builder) {
        b.g.i.d_2 gp = new b.g.i.d_2("gp", Utility.isGooglePlayExist(context) ? 1 : 0);
        b.g.i.d_2 fb = new b.g.i.d_2("fb", Utility.isFacebookExist(context) ? 1 : 0);
        b.g.i.d_2 v = new b.g.i.d_2("v", "1.1.2");
        // Seconds since the epoch, not milliseconds.
        b.g.i.d_2 t = new b.g.i.d_2("t", System.currentTimeMillis() / 1000);
        List<b.g.i.d_2> params = new ArrayList<>();
        params.add(gp);
        params.add(fb);
        params.add(v);
        params.add(t);
        Collections.shuffle(params);
        e_2 json = new e_2();
        for (b.g.i.d_2 pair : params) {
            try {
                json.a((String) pair.a, pair.b_4);
            } catch (i.a.c.c_2 e) {
                e.printStackTrace();
            }
        }
        builder.a("agf", c.b.d.b.a_2.a(c.b.d.b.b_2.a(json.toString(), 7).getBytes()));
    }

    /**
     * An empty refer falls back to the stored value; when both are empty, nothing is sent.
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
     * The path is passed as the URL, and a null listener means the result is ignored.
     */
    private static void postStat(Context context, String path, Map<String, String> params, ReferrerListener listener) {
        new ReferrerPostThread(context, path, params, listener).start();
    }

    //////////////////////// Interfaces ////////////////////////

    public interface ReferrerListener {
        void onSuccess();

        void onFailure();
    }
}
