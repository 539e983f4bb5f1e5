package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.util.Utility;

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
 * Queries config from a fixed base URL, sending the app id and the install time in seconds.
 */
public class ConfigQueryRequest extends BaseRequest<JSONObject> {
    public ConfigQueryRequest(Context context) {
        super(context, "config/query");
    }

    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {
        // This request does not use HostConfig, unlike the other requests.
        String baseUrl = System.getProperty("game.server", "https://service.example");
        HttpRequest builder = RequestFactory.createForHost(context, baseUrl, HostConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());

        String key = Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8");
        String s = DeviceInfo.buildRequestParams(context);
        builder.addEntry(key, s);
        builder.setPath(path);
        builder.addParam("appid", "YOUR_APP_ID");
        // Seconds, for example 1700000000123 ms becomes 1700000000.
        builder.addParam("inst", getInstallSeconds());
        return builder.execute();
    }

    private long getInstallSeconds() {
        return Utility.getInstallTime() / 1000;
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String responseKey, String... args) {
        // Nothing is cached. A failure returns null.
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
        // Null covers no response, an empty body and a parse failure.
        return null;
    }

}
