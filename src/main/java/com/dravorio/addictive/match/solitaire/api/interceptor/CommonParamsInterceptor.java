/*
 * OkHttp interceptor that adds one header to every request, carrying a snapshot of device, install
 * and referral data. buildDeviceParams collects these values into a JSON object under short keys,
 * shifts the JSON text and Base64-encodes it. intercept copies the original request, sets the
 * header and passes the request on. The data is rebuilt for each request, so values such as the
 * network type reflect the moment of the call.
 */
package com.dravorio.addictive.match.solitaire.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReferrerHelper;

import core.base.util.channel.ChannelUtil;
import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;
import core.base.util.device.DeviceHelper;
import core.base.util.device.IdentityUtils;
import core.base.util.device.InstallStats;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class CommonParamsInterceptor implements Interceptor {
    Context context;
    public CommonParamsInterceptor(Context context) {
        this.context = context;
    }

    public static long getInstallTime(Context context) {
        return InstallStats.getInstance(context).getInstallTime();
    }

    public static long getUpdateTime(Context context) {
        return InstallStats.getInstance(context).getUpdateTime();
    }

    public static String getChannel(Context context) {
        return ChannelUtil.getChannel(context);
    }


    private static String buildDeviceParams(Context mContext) {
        try {
            // Index 0 feeds gd and index 1 feeds ss. An array with fewer than two entries makes
            // the index-1 read throw when index 0 is non-empty, and that ends in the "null"
            // result.
            String[] savedIds = IdentityUtils.getIds(mContext);
            String deviceId = savedIds[0];
            // When the first stored id is empty, both gd and ss use fallbacks: the fallback id and
            // the channel instead of the stored ids.
            boolean isGaid = TextUtils.isEmpty(deviceId);
            JSONObject jsonObject = new JSONObject();
            String udid = DeviceHelper.getUserId(mContext);

            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", udid);
            jsonObject.put("cn",  ChannelUtil.getChannel(mContext));
            jsonObject.put("cv", DeviceHelper.getClientVersion(mContext));
            jsonObject.put("ad", "");
            jsonObject.put(
                    "gd",
                    isGaid ? DeviceHelper.getFallbackId(mContext)
                            : deviceId);
            jsonObject.put("nt", DeviceHelper.getNetworkType(mContext));
            jsonObject.put("it", getUpdateTime(mContext));
            jsonObject.put("li", getInstallTime(mContext));
            jsonObject.put(
                    "hf",
                    IdentityUtils.isFlagged(mContext) ? 1 : 0);
            jsonObject.put("iv", InstallStats.getInstance(mContext).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());
            String referString = ReferrerHelper.getReferrer(mContext);
            // rs, ss and ad are always present, as an empty string when no value is found, so the
            // receiver always sees the same set of keys.
            if (!TextUtils.isEmpty(referString)) {
                jsonObject.put("rs", referString);
            } else {
                jsonObject.put("rs", "");
            }

            String referStore;
            if (isGaid)
                referStore = getChannel(mContext);
            else
                referStore = savedIds[1];

            if (!TextUtils.isEmpty(referStore)) {
                jsonObject.put("ss", referStore);
            } else {
                jsonObject.put("ss", "");
            }

            String params = jsonObject.toString();

            // The shift by 15 runs before encoding, so the receiver must undo encode and then the
            // shift, in reverse order.
            byte[] encBytes = StringShifter.shift(params, 15).getBytes();

            return Base64Util.encode(encBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while collecting or encoding yields the literal string "null" as the
        // header value, and the request is still sent.
        return "null";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Headers.Builder headers = originalRequest.headers().newBuilder();

        Request.Builder newRequestBuilder = originalRequest.newBuilder();

        // Starts from the original set of headers, then adds the device header on top of them.
        newRequestBuilder.headers(headers.build());

        // header() replaces any existing value under the same name, so a header of that name
        // already on the request is overwritten rather than duplicated.
        newRequestBuilder.header(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), buildDeviceParams(context));

        Request newRequest = newRequestBuilder.build();

        return chain.proceed(newRequest);
    }
}
