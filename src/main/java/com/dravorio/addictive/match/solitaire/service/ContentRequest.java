package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;
import android.text.TextUtils;

import core.base.net.BaseRequest;
import core.base.net.HostConfig;
import core.base.net.RequestFactory;
import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;

import kit.lib.cache.CacheEntry;
import kit.lib.network.http.HttpRequest;
import kit.lib.network.http.HttpResponse;
import kit.lib.network.http.StringParser;

import org.json.JSONObject;

/**
 * Requests the "cont/ulct" content and returns the decoded JSON, or null.
 */
public class ContentRequest extends BaseRequest<JSONObject> {
    public ContentRequest(Context context) {
        super(context, "cont/ulct");
    }

    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {

        String baseUrl = HostConfig.getBaseUrl();
        HttpRequest builder = RequestFactory.createForHost(context, baseUrl, HostConfig.HostType.BASE_IF);
        // StringParser keeps the body as a String, which parseResponse casts to.
        builder.setParser(new StringParser());

        String key = Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8");
        String s = DeviceInfo.buildRequestParams(context);
        builder.addEntry(key, s);
        builder.setPath(path);
        return builder.execute();
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String responseKey, String... args) {
        // No cache fallback. A failed request yields null.
        return null;
    }

    @Override
    protected JSONObject parseResponse(HttpResponse response, String responseKey, String... args) {
        try {
            if (response != null && response.getContent() != null) {
                String contentStr = (String) response.getContent();
                if (!TextUtils.isEmpty(contentStr)) {
                    // The reply is shifted by 15 on the server and restored with -15 before
                    // parsing.
                    String jsonResultObj = StringShifter.shift(contentStr, -15);

                    return new JSONObject(jsonResultObj);
                }
            }
        } catch (Exception err) {
            // malformed responses are ignored
        }
        // Null covers a missing body, an empty body and malformed JSON.
        return null;
    }

}
