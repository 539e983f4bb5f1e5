package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;

import core.base.net.BaseRequest;
import core.base.net.HostConfig;
import core.base.net.RequestFactory;
import core.base.util.codec.StringShifter;

import kit.lib.cache.CacheEntry;
import kit.lib.network.http.HttpRequest;
import kit.lib.network.http.HttpResponse;
import kit.lib.network.http.StringParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the server timestamp from the "ts" field of the reply.
 */
public class ServerTimeRequest extends BaseRequest<Long> {

    public ServerTimeRequest(Context context) {
        super(context, HostConfig.getTimePath());
    }

    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {

        String baseUrl = HostConfig.getBaseUrl();
        HttpRequest builder = RequestFactory.createForHost(context, baseUrl, HostConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        // No device parameter header is added here, unlike the other requests.
        builder.setPath(path);
        return builder.execute();
    }

    @Override
    protected Long parseResponse(HttpResponse response, String responseKey, String... args) {
        if (response != null) {
            Object res = response.getContent();
            if (res != null) {
                String resStr = res.toString();
                try {
                    // A missing "ts" gives -1. A non-numeric "ts" also gives -1 through optLong's
                    // fallback.
                    return new JSONObject(StringShifter.shift(resStr, -15)).optLong("ts", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // -1 means no time was received. Callers must check for it rather than null, though the
        // cache path returns null.
        return -1L;
    }

    @Override
    protected Long parseCache(CacheEntry cache, String responseKey, String... args) {
        return null;
    }
}
