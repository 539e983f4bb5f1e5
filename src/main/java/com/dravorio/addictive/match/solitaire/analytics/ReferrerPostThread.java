package com.dravorio.addictive.match.solitaire.analytics;

import android.content.Context;

import c.b.f.g_2;

import i.a.d.a.m;

import java.util.Iterator;
import java.util.Map;

/**
 * Form-encoded POST of the given params plus encoded device fields. The listener is told success
 * only on a 2xx status.
 */
final class ReferrerPostThread extends Thread {
    final Context context;
    final String url;
    final Map params;
    final StatTracker.ReferrerListener listener;

    ReferrerPostThread(Context context,
                       String url,
                       Map params,
                       StatTracker.ReferrerListener listener) {
        super();
        this.context = context;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            c.b.f.b_2 builder = c.b.f.b_2.a(context, c.b.f.d_2.h());
            builder.a_5("application/x-www-form-urlencoded");
            builder.a(new g_2());
            builder.b(url);
            // Values are passed exactly as they are in the map; null or empty params add nothing.
            if (params != null && params.size() > 0) {
                Iterator ite = params.keySet().iterator();
                while (ite.hasNext()) {
                    String key = (String) ite.next();
                    builder.a(key, params.get(key));
                }
            }
            StatTracker.addEncodedParams(context, builder);
            m response = builder.c();
            if (response.d() >= 200 && response.d() < 300) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
