package com.dravorio.addictive.match.solitaire.ads;

import android.content.Context;
import android.text.TextUtils;

import c.b.d.f.i_2;

import i.a.c.c_2;
import i.a.c.e_2;

/**
 * Builds a single impression record and sends it from a worker thread, so the device id lookup and
 * the network call stay off the caller's thread.
 */
final class ImpressionLogThread extends Thread {
    final Context context;
    final c.b.b.a.a_2 log;

    ImpressionLogThread(Context context, c.b.b.a.a_2 log) {
        super();

        this.context = context;
        this.log = log;
    }

    @Override
    public void run() {
        String deviceId = i_2.a(context).g();
        i.a.c.b_2 data = new i.a.c.b_2();
        try {
            e_2 json = new e_2();
            // Count is always 1, so each thread reports exactly one impression.
            json.b("logType", 1);
            json.a("placement", (Object) log.a);
            json.a("source", (Object) deviceId);
            json.b("adType", log.e);
            json.b("count", 1);
            json.a("callToAction", (Object) log.g);
            // cache_usage is left out entirely when empty or null rather than sent as an empty
            // value.
            if (!TextUtils.isEmpty(log.f)) {
                json.a("cache_usage", (Object) log.f);
            }
            // The slotId is joined with dashes, for example b=3, c=2, d=5 gives "3-2-5"; a
            // negative d gives "3-2".
            String slotId = log.b + "-" + log.c;
            if (log.d >= 0) {
                slotId = slotId + "-" + log.d;
            }
            json.a("slotId", (Object) slotId);
            data.a(json);
        } catch (c_2 e) {
            e.printStackTrace();
        }

        ImpressionLogRequest request = new ImpressionLogRequest(context, data);
        request.c();
    }
}
