/*
 * Sends a purchase-verification request to the game's base host and turns the reply into JSON.
 * verifyPurchase hands its three arguments to the inherited send, which uses buildRequest to post
 * them as the type, productId and token parameters and parseResponse to read the body. Each
 * character of the body is shifted by -15 before it is parsed as JSON. A missing, empty or
 * unparsable body gives null, and the cache path always gives null as well.
 */
package com.dravorio.addictive.match.solitaire.api;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.service.DeviceInfo;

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
 * Asks the game's server to verify a purchase; the reply's JSON, or null.
 */
public class ServerApi extends BaseRequest<JSONObject> {
    public ServerApi(Context context) {
        super(context, "iap/verify");
    }

    public JSONObject verifyPurchase(String type, String productId, String token) {
        return send(type, productId, token);
    }

    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {
        HttpRequest builder = RequestFactory.createForHost(context, HostConfig.getBaseUrl(), HostConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        // An entry whose name is a Base64-decoded string carries the device parameters from
        // DeviceInfo.
        builder.addEntry(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildRequestParams(context));
        builder.setPath(path);
        // args must hold at least three values in this order, or indexing throws. The test body
        // shows the result, e.g. type=1&productId=coins_pack_1&token=tok1.
        builder.addParam("type", args[0]);
        builder.addParam("productId", args[1]);
        builder.addParam("token", args[2]);
        return builder.execute();
    }

    @Override
    protected JSONObject parseResponse(HttpResponse response, String responseKey, String... args) {
        try {
            if (response != null && response.getContent() != null) {
                String contentStr = (String) response.getContent();
                if (!TextUtils.isEmpty(contentStr)) {
                    // The shift runs before parsing. If the shifted text is not JSON, the
                    // exception is caught and the method falls through to null.
                    return new JSONObject(StringShifter.shift(contentStr, -15));
                }
            }
        } catch (Exception err) {
            // malformed responses are ignored
        }
        return null;
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String responseKey, String... args) {
        // Verifications are not cached.
        return null;
    }
}
