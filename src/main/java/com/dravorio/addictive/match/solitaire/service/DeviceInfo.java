package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import core.base.util.channel.ChannelUtil;
import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;
import core.base.util.device.DeviceHelper;
import core.base.util.device.IdentityUtils;
import core.base.util.device.InstallStats;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.yz.common.re.ReferrerHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Provides install time, launch count and the encoded request parameters.
 */
public class DeviceInfo {

    public static long getInstallTime(Context context) {
        return InstallStats.getInstance(context).getInstallTime();
    }

    public static long getLaunchCount(Context context) {
        return InstallStats.getInstance(context).getLaunchCount();
    }

    public static String getSessionKey(Context context) {
        return InstallStats.getInstance(context).getSessionKey();
    }

    /**
     * Builds the device JSON, then transforms it, shifts it by +15 and Base64-encodes it for the
     * request header.
     */
    public static String buildRequestParams(Context context) {
        try {
            String[] res = IdentityUtils.getIds(context);
            // An empty first id counts as the Google Play case. The session key then comes from
            // InstallStats, otherwise from res[1].
            boolean isGp = TextUtils.isEmpty(res[0]);
            String gid = TextUtils.isEmpty(res[0]) ? DeviceHelper.getFallbackId(context) : res[0];
            JSONObject root = new JSONObject();

            String uid = DeviceHelper.getUserId(context);
            root.put("sv", Build.VERSION.SDK_INT);
            root.put("de", Build.MODEL);
            root.put("ud", uid);
            root.put("cn", ChannelUtil.getChannel(context));
            root.put("cv", DeviceHelper.getClientVersion(context));
            // The ad id is sent only when gid is empty even after the fallback. Otherwise "ad" is
            // an empty string.
            root.put("ad", (TextUtils.isEmpty(gid) ? DeviceHelper.getAdId(context) : ""));
            root.put("gd", gid);
            root.put("nt", DeviceHelper.getNetworkType(context));
            long installTime = getInstallTime(context);
            root.put("it", installTime);
            root.put("li", getLaunchCount(context));
            root.put("hf", IdentityUtils.isFlagged(context) ? 1 : 0);
            root.put("iv", InstallStats.getInstance(context).getInstallVersion());
            root.put("hl", Locale.getDefault().toString());

            String referrer = ReferrerHelper.getReferrer(context);
            // "rs" and "ss" are always present, as an empty string when there is no value.
            if (!TextUtils.isEmpty(referrer)) {
                root.put("rs", referrer);
            } else {
                root.put("rs", "");
            }

            String sk = isGp ? getSessionKey(context) : res[1];
            if (!TextUtils.isEmpty(sk)) {
                root.put("ss", sk);
            } else {
                root.put("ss", "");
            }

            // The tags are added only when the user group JSON is non-empty.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                root.put("tags", AnalyticsHelper.mUserGroupJson);
            }

            String jstr = root.toString();
            String jstr2 = IdentityUtils.transform(jstr);
            // The shift runs after the transform, and the server reverses both in that order.
            String str = StringShifter.shift(jstr2, 15);
            // getBytes() uses the platform default charset.
            str = Base64Util.encode(str.getBytes());
            return str;
        } catch (Exception err) {
            err.printStackTrace();
        }
        // On any failure the literal string "null" is sent, not a Java null.
        return "null";
    }
}
