/*
 * Turns one impression log object into a one-element JSON array on a background thread and sends
 * it through ImpressionLogRequest. The device id is sent as "source" and the count is fixed at 1.
 */
package com.dravorio.addictive.match.solitaire.ads;

import android.content.Context;
import android.text.TextUtils;

import core.base.common.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        String deviceId = DeviceInfo.getDeviceId(context);
        JSONArray data = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("logType", 1);
            json.put("placement", log.a);
            json.put("source", deviceId);
            json.put("adType", log.e);
            json.put("count", 1);
            json.put("callToAction", log.g);
            if (!TextUtils.isEmpty(log.f)) {
                json.put("cache_usage", log.f);
            }
            // Joins log.b and log.c with a dash and appends log.d only when it is zero or more:
            // b=3, c=5, d=-1 gives "3-5", and d=2 gives "3-5-2".
            String slotId = log.b + "-" + log.c;
            if (log.d >= 0) {
                slotId = slotId + "-" + log.d;
            }
            json.put("slotId", slotId);
            data.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Still sent if building the JSON failed; the array is then empty.
        ImpressionLogRequest request = new ImpressionLogRequest(context, data);
        request.send();
    }
}
