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
 * Sends a cdkey to the "cdkey/verify" path and returns the decoded JSON reply, or null.
 */
public class CdkeyVerifyRequest extends BaseRequest<JSONObject> {
    public CdkeyVerifyRequest(Context context) {
        super(context, "cdkey/verify");
    }

    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {
        String baseUrl = HostConfig.getBaseUrl();
        HttpRequest builder = RequestFactory.createForHost(context, baseUrl, HostConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());

        // The header name is kept Base64-encoded and decoded on each request. The value is the
        // encoded device parameters.
        String key = Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8");
        String s = DeviceInfo.buildRequestParams(context);
        builder.addEntry(key, s);
        builder.setPath(path);
        // args[0] must hold the cdkey. A call without arguments throws
        // ArrayIndexOutOfBoundsException.
        builder.addParam("cdkey", args[0]);
        return builder.execute();
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String responseKey, String... args) {
        // Nothing is cached for this request, so a failure gives no fallback value.
        return null;
    }

    @Override
    protected JSONObject parseResponse(HttpResponse response, String responseKey, String... args) {
        try {
            if (response != null && response.getContent() != null) {
                String contentStr = (String) response.getContent();
                if (!TextUtils.isEmpty(contentStr)) {
                    // Replies are shifted by 15 on the server, so -15 undoes it, matching the +15
                    // used in DeviceInfo.
                    String jsonResultObj = StringShifter.shift(contentStr, -15);
                    return new JSONObject(jsonResultObj);
                }
            }
        } catch (Exception err) {
            // malformed responses are ignored
        }
        // Null covers no response, empty content and parse failures alike.
        return null;
    }
}
