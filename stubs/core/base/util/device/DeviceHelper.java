/* Stand-in for the utility library's device helper: ids, version and network state from Android. */
package core.base.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import core.base.common.util.DeviceInfo;

public class DeviceHelper {
    /** Called once the online report is done. */
    public interface Callback {
        void onComplete();
    }

    /** The device id kept in preferences. */
    public static String getUserId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    /** versionName of the app, or "" when unknown. */
    public static String getClientVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String getFallbackId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "": no advertising-id provider is in this build. */
    public static String getAdId(Context context) {
        return "";
    }

    /** "wifi", "mobile" or "none", from the active network. */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "none";
        }
    }

    public static boolean canShowAds(Context context) {
        return true;
    }

    /** Logs the report and calls back on a background thread. */
    public static void reportOnline(Context context, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("DeviceHelper", "reportOnline");
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).start();
    }
}
