package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.proto.StringMessage;

import core.base.net.BaseRequest;
import core.base.net.RequestFactory;
import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;

import kit.lib.cache.CacheEntry;
import kit.lib.cache.CacheStore;
import kit.lib.network.http.HttpRequest;
import kit.lib.network.http.HttpResponse;
import kit.lib.network.http.StringParser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches remote config, caches the decoded JSON string and falls back to the cache on error.
 */
public class ConfigRequest extends BaseRequest<StringMessage> {
    /**
     * The path is stored Base64-encoded and decoded once when the class loads.
     */
    public static final String configPath = Base64Util.decode("Y29uZmlnL2dpcHM=", "utf8");

    public ConfigRequest(Context context) {
        super(context, configPath);
    }

    @Override
    protected StringMessage parseCache(CacheEntry cache, String responseKey, String... args) {
        // Used on failure to rebuild the last cached StringMessage from the entry written in
        // parseResponse.
        return cache.toObject(StringMessage.class);
    }


    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {
        Map<String, String> map = new HashMap<String, String>();
        // Args are read as key/value pairs. For example ("a","1","b") adds only a=1, and an odd
        // trailing key is dropped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            map.put(args[i], args[i + 1]);
        }
        HttpRequest builder = RequestFactory.createWithQuery(context, map);
        builder.setParser(new StringParser());

        String key = Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8");
        String s = DeviceInfo.buildRequestParams(context);
        builder.addEntry(key, s);
        builder.setPath(path);
        return builder.execute();
    }

    @Override
    protected StringMessage parseResponse(HttpResponse response, String responseKey, String... args) {
        try {
            if (response != null && response.getContent() != null) {
                String contentStr = (String) response.getContent();
                if (!TextUtils.isEmpty(contentStr)) {
                    String jsonResultObj = StringShifter.shift(contentStr, -15);
                    // This parse only checks the JSON. A malformed reply throws here before
                    // anything is cached.
                    new JSONObject(jsonResultObj);
                    StringMessage msgCfg = new StringMessage();
                    msgCfg.setValue(jsonResultObj);
                    // 31536000000 ms is 365 days. The cache key is responseKey with an empty extra
                    // argument.
                    CacheStore.put("temp", 31536000000L, msgCfg, responseKey, "");
                    return msgCfg;
                }
            }
        } catch (Exception err) {
            // malformed responses are ignored
        }
        return null;
    }
}
