/*
 * Sends ad impression reports. onImpression copies the app id, sub-ad and location into a log
 * object and passes it to sendLog, which posts it on a new thread; sendImpressionLog logs a debug
 * line and forwards to a separate reporter under the fixed action "imp".
 */
package com.dravorio.addictive.match.solitaire.ads;

import android.content.Context;
import android.util.Log;

import com.dravorio.addictive.match.solitaire.MyApplication;

public class AdLogUtils {

    public static void onImpression(String appId, int subAd, int adLocation) {
        c.b.b.a.a_2 log = new c.b.b.a.a_2();
        log.a = appId;
        log.b = subAd;
        log.c = adLocation;
        sendLog(MyApplication.instance, log);
    }

    public static void sendImpressionLog(String adSource, String label, int count) {
        Log.d("imp", adSource + "," + label + "," + count);
        c.b.a.d.b_2.a(MyApplication.instance, adSource, "imp", label, count, "");
    }

    public static void sendLog(Context context, c.b.b.a.a_2 log) {
        // Each call starts its own thread, so many impressions give many concurrent threads with
        // no queue or limit.
        new ImpressionLogThread(context, log).start();
    }
}
