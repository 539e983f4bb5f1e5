/* Stand-in for the utility library's device info: device id, Android id and locale codes. */
package core.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {
    /** A random UUID stored in private preferences "device_info" on first use. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Settings.Secure.ANDROID_ID; may be null. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Country of the context's locale, e.g. "US". */
    public static String getCountryCode(Context context) {
        return locale(context).getCountry();
    }

    /** Language of the context's locale, e.g. "en". */
    public static String getLanguageCode(Context context) {
        return locale(context).getLanguage();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
