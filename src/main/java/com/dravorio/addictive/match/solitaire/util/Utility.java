/*
 * Small app helpers: the first-start time kept in preferences, the app version name, checks for
 * two installed packages, and a support mail intent. The install-time methods read
 * MyApplication.instance, so the application must be set up first. The other methods take the
 * caller's context.
 */
package com.dravorio.addictive.match.solitaire.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.R;

public class Utility {
    private static final String KEY_INSTALL_TIME = "install_time";

    /**
     * Stores the time of the first start; later starts keep it.
     */
    public static void recordInstallTime() {
        // A stored 0 counts as unset, so the first call writes the current time and every later
        // call keeps it.
        if (PrefsHelper.getLong(MyApplication.instance, KEY_INSTALL_TIME) == 0) {
            PrefsHelper.putLong(MyApplication.instance, KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Milliseconds since the epoch of the first start, 0 before it was recorded.
     */
    public static long getInstallTime() {
        return PrefsHelper.getLong(MyApplication.instance, KEY_INSTALL_TIME);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string instead of throwing when the lookup fails.
            return "";
        }
    }

    public static boolean isGooglePlayExist(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isFacebookExist(Context context) {
        return isPackageInstalled(context, "com.facebook.katana");
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, and that
            // exception is the only "not installed" signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a mail to the support address with the given subject.
     */
    public static void sendEmailToOfficial(Context context, String subject) {
        // SENDTO with a mailto URI targets mail apps, and the address comes from a string
        // resource. No NEW_TASK flag is added, so the context should be an activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }
}
