/*
 * Sends a batch of impression records to the stats host. The constructor wraps the given array
 * under a "data" key. buildRequest runs the HTTP call with a device-info header, the app id and
 * that payload. Both the response and the cache parse to null, so callers get no result value.
 */
package com.dravorio.addictive.match.solitaire.ads;

import android.content.Context;

import com.dravorio.addictive.match.solitaire.service.DeviceInfo;
import com.dravorio.addictive.match.solitaire.util.ServerUrls;

import core.base.net.BaseRequest;
import core.base.net.HostConfig;
import core.base.net.RequestFactory;
import core.base.util.codec.Base64Util;

import kit.lib.cache.CacheEntry;
import kit.lib.network.http.HttpRequest;
import kit.lib.network.http.HttpResponse;
import kit.lib.network.http.StringParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionLogRequest extends BaseRequest<Void> {

    public static final String BASE_URL = ServerUrls.UNION_STATS_HOST;

    /**
     * Built once in the constructor; if the put fails, the exception is only printed and an empty
     * object is sent.
     */
    private JSONObject payload;

    public ImpressionLogRequest(Context context, JSONArray data) {
        super(context, "log/foobar");
        try {
            payload = new JSONObject();
            payload.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpResponse buildRequest(String method, String path, String... params) {
        HttpRequest builder = RequestFactory.createForHost(context, BASE_URL, HostConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        // The header name is stored encoded and decoded on each request; its value comes from the
        // device-info request parameters.
        builder.addEntry(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildRequestParams(context));
        builder.setPath(path);
        builder.addParam("appid", "YOUR_APP_ID");
        builder.addParam("data", payload);
        return builder.execute();
    }

    @Override
    protected Void parseResponse(HttpResponse response, String method, String... params) {
        try {
            if (response != null) {
                if (response.getContent() != null) {
                    JSONObject json = new JSONObject((String) response.getContent());
                    if (json != null) {
                        json.optJSONObject("data");
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected Void parseCache(CacheEntry cache, String method, String... params) {
        return null;
    }

}
