/* Stand-in for the utility library's install statistics, read from PackageManager and preferences. */
package core.base.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.UUID;

import core.base.util.channel.ChannelUtil;

/**
 * One instance per process. Creating it counts a launch (private preferences "install_stats")
 * and makes a new random session key.
 */
public class InstallStats {
    private static InstallStats instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final String sessionKey = UUID.randomUUID().toString();

    private InstallStats(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("install_stats", Context.MODE_PRIVATE);
        prefs.edit().putLong("launch_count", prefs.getLong("launch_count", 0) + 1).apply();
    }

    public static synchronized InstallStats getInstance(Context context) {
        if (instance == null) {
            instance = new InstallStats(context.getApplicationContext());
        }
        return instance;
    }

    /** PackageManager's first install time in ms, 0 when unknown. */
    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    /** PackageManager's last update time in ms, 0 when unknown. */
    public long getUpdateTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.lastUpdateTime;
    }

    /** The versionName seen at first use, stored then. */
    public String getInstallVersion() {
        String v = prefs.getString("install_version", null);
        if (v == null) {
            v = DeviceHelper.getClientVersion(context);
            prefs.edit().putString("install_version", v).apply();
        }
        return v;
    }

    public String getChannel() {
        return ChannelUtil.getChannel(context);
    }

    /** Number of process launches counted so far, this one included. */
    public long getLaunchCount() {
        return prefs.getLong("launch_count", 0);
    }

    /** Random key of this process's session. */
    public String getSessionKey() {
        return sessionKey;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
