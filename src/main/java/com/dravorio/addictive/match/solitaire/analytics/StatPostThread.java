/*
 * Posts a form-encoded stats request on its own thread to the base URL at the given path. It adds
 * each caller parameter plus the "agf" field, then reports the outcome to an optional listener. A
 * 2xx status counts as success; any other status or any exception counts as failure.
 */
package com.dravorio.addictive.match.solitaire.analytics;

import android.content.Context;

import core.base.net.HostConfig;
import core.base.net.RequestFactory;

import kit.lib.network.http.HttpRequest;
import kit.lib.network.http.HttpResponse;
import kit.lib.network.http.StringParser;

import java.util.Iterator;
import java.util.Map;

final class StatPostThread extends Thread {
    final Context context;
    final String path;
    final Map params;
    final StatTracker.ReferrerListener listener;

    StatPostThread(Context context,
                       String path,
                       Map params,
                       StatTracker.ReferrerListener listener) {
        super();
        this.context = context;
        this.path = path;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpRequest builder = RequestFactory.createForUrl(context, HostConfig.getBaseUrl());
            builder.setContentType("application/x-www-form-urlencoded");
            builder.setParser(new StringParser());
            builder.setPath(path);
            // A null or empty map adds nothing; keys are cast to String, so a non-String key
            // throws and ends as a failure.
            if (params != null && params.size() > 0) {
                Iterator ite = params.keySet().iterator();
                while (ite.hasNext()) {
                    String key = (String) ite.next();
                    builder.addParam(key, params.get(key));
                }
            }
            StatTracker.addEncodedParams(context, builder);
            HttpResponse response = builder.execute();
            // The range is 200 to 299 inclusive, so 204 succeeds and 304 fails; a null response
            // throws here and is handled as a failure.
            if (response.getCode() >= 200 && response.getCode() < 300) {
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

            // An exception thrown inside onSuccess also reaches here, so a listener can receive
            // both calls.
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
