package com.dravorio.addictive.match.solitaire.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReferrerStore;

import f.D;
import f.E;
import f.L;
import f.P;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import sdk.core.common.channel.ChannelReader;
import sdk.core.common.codec.Codec;
import sdk.core.common.codec.Scrambler;
import sdk.core.common.util.AppInfo;
import sdk.core.common.util.CommonUtils;
import sdk.core.common.util.DeviceUtils;

/**
 * Interceptor that attaches one header carrying encoded device and install parameters to every
 * request.
 */
public class CommonParamsInterceptor implements E {
    Context context;
    public CommonParamsInterceptor(Context context) {
        this.context = context;
    }

    public static long getInstallTime(Context context) {
        return AppInfo.getInstance(context).getInstallTime();
    }

    public static long getUpdateTime(Context context) {
        return AppInfo.getInstance(context).getUpdateTime();
    }

    public static String getChannel(Context context) {
        return AppInfo.getInstance(context).getChannel();
    }


    /**
     * Builds the JSON device description, scrambles and encodes it; returns the literal string
     * "null" if any step throws.
     */
    private static String buildDeviceParams(Context mContext) {
        try {
            String[] savedIds = CommonUtils.getSavedIds(mContext);
            // The first saved id decides the source of "gd" and "ss": when it is empty both fall
            // back to other lookups.
            String deviceId = savedIds[0];
            boolean isGaid = TextUtils.isEmpty(deviceId);
            JSONObject jsonObject = new JSONObject();
            String udid = DeviceUtils.getUdid(mContext);

            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", udid);
            jsonObject.put("cn",  ChannelReader.getChannel(mContext));
            jsonObject.put("cv", DeviceUtils.getClientVersion(mContext));
            // "ad" is always sent as an empty string so the key is present.
            jsonObject.put("ad", "");
            jsonObject.put(
                    "gd",
                    isGaid ? DeviceUtils.getAdvertisingId(mContext)
                            : deviceId);
            jsonObject.put("nt", DeviceUtils.getNetworkType(mContext));
            jsonObject.put("it", getUpdateTime(mContext));
            jsonObject.put("li", getInstallTime(mContext));
            jsonObject.put(
                    "hf",
                    CommonUtils.checkFlag(mContext) ? 1 : 0);
            jsonObject.put("iv", AppInfo.getInstance(mContext).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());
            String referString = ReferrerStore.getReferrer(mContext);
            // "rs" is always present; a missing referrer becomes an empty string rather than an
            // absent key.
            if (!TextUtils.isEmpty(referString)) {
                jsonObject.put("rs", referString);
            } else {
                jsonObject.put("rs", "");
            }

            String referStore;
            // With no saved id, the channel stands in for the second saved value.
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

            byte[] encBytes = CommonUtils.toBytes(params);
            // The scramble step runs on the raw bytes before encoding, so the receiver must undo
            // encode and then scramble in reverse order.
            encBytes = Scrambler.scramble(encBytes, 15).getBytes();

            return Codec.encode(encBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the header still gets a non-empty value.
        return "null";
    }

    @Override
    public P a(E.a_2 chain) throws IOException {
        L originalRequest = chain.b();

        D.a_2 headers = originalRequest.g().i();

        L.a_2 newRequestBuilder = originalRequest.f();

        // Header name is decoded at runtime; the value is rebuilt on every request.
        newRequestBuilder.a(Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), buildDeviceParams(context));

        // This resets the builder's headers to the original set, so the header added on the
        // previous line is replaced.
        newRequestBuilder.a(headers.a());

        L newRequest = newRequestBuilder.a();

        return chain.a(newRequest);
    }
}
