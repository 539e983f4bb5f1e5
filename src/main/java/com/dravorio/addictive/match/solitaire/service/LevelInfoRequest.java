package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.proto.StringMessageAlt;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import core.base.net.BaseRequest;
import core.base.net.HostConfig;
import core.base.net.RequestFactory;
import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;

import kit.lib.cache.CacheEntry;
import kit.lib.cache.CacheStore;
import kit.lib.network.http.HttpRequest;
import kit.lib.network.http.HttpResponse;
import kit.lib.network.http.StringParser;

import org.json.JSONObject;

/**
 * Fetches level data for one level, sending the last known version id so the server can compare
 * it.
 */
public class LevelInfoRequest extends BaseRequest<StringMessageAlt> {
    public static final String levelPath = Base64Util.decode("bGV2L2xldmNvbnQ=", "utf8");
    /**
     * This field is shared between buildRequest and parseResponse, so one instance should not
     * serve overlapping requests for different levels.
     */
    private int level = 1;

    public LevelInfoRequest(Context context) {
        super(context, levelPath);

    }

    @Override
    protected StringMessageAlt parseCache(CacheEntry cache, String responseKey, String... args) {
        return cache.toObject(StringMessageAlt.class);
    }

    @Override
    protected HttpResponse buildRequest(String responseKey, String path, String... args) {
        try {
            // A missing or non-numeric args[0] falls back to level 1.
            level = Integer.parseInt(args[0]);
        } catch (Exception e) {
            level = 1;
        }

        //report that level data is being queried
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");

        String baseUrl = HostConfig.getBaseUrl();
        HttpRequest builder = RequestFactory.createForUrl(context, baseUrl);
        builder.setParser(new StringParser());

        String key = Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8");
        String s = DeviceInfo.buildRequestParams(context);
        builder.addEntry(key, s);


        // The version id and its save time are stored per level, for example "lvl_version_id3".
        String versionId = PrefsHelper.getString(context, "lvl_version_id" + level);
        long lastTime = PrefsHelper.getLong(context, "lvl_version_time" + level);
        // 365 * 24 * 60 * 60 * 1000L = 31536000000 ms, a year, matching the cache lifetime. Older
        // data asks for version "0". The L suffix keeps the product from overflowing int.
        if (System.currentTimeMillis() - lastTime > 365 * 24 * 60 * 60 * 1000L) {
            versionId = "0";
        }

        builder.setPath(path);
        builder.addParam("vid", versionId);
        builder.addParam("lev", level);
        return builder.execute();
    }

    @Override
    protected StringMessageAlt parseResponse(HttpResponse response, String responseKey, String... args) {
        try {
            if (response != null && response.getContent() != null) {
                String contentStr = (String) response.getContent();
                if (!TextUtils.isEmpty(contentStr)) {
                    String jsonResultObj = StringShifter.shift(contentStr, -15);
                    JSONObject root = new JSONObject(jsonResultObj);
                    JSONObject dataobj = root.optJSONObject("data");
                    if (dataobj != null) {
                        String vid = dataobj.optString("vid");
                        if (!TextUtils.isEmpty(vid)) {
                            // Only a reply with a non-empty "vid" is treated as new data. Anything
                            // else returns null and keeps the stored version.
                            AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");

                            PrefsHelper.putString(context, "lvl_version_id" + level, vid);
                            PrefsHelper.putString(context, "lvl_version_id", vid);
                            PrefsHelper.putLong(context, "lvl_version_time" + level, System.currentTimeMillis());
                            StringMessageAlt msgObj = new StringMessageAlt();
                            msgObj.setValue(dataobj.toString());
                            // This cache entry uses the request args as its key, unlike
                            // ConfigRequest, which uses an empty string.
                            CacheStore.put("temp", 31536000000L, msgObj, responseKey, args);
                            // Unity is told only after the prefs and cache are written, so the
                            // game reads fresh data.
                            UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(level));
                            return msgObj;
                        }
                    }
                }
            }
        } catch (Exception err) {
            // malformed responses are ignored
        }
        return null;
    }
}
