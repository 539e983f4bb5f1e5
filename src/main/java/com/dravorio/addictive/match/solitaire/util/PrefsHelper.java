package com.dravorio.addictive.match.solitaire.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsHelper {
    public static void putBoolean(Context context, String key, boolean v) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, v)
                .apply();
    }

    public static String getString(Context context, String key) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(key, "");
    }

    public static void putString(Context context, String key, String v) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(key, v)
                .apply();
    }


    public static void putInt(Context context, String key, int v) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt(key, v)
                .apply();
    }


    public static void putLong(Context context, String key, long v) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong(key, v)
                .apply();
    }

    public static long getLong(Context context, String key) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(key, 0);
    }

    public static int getInt(Context context, String key, int defaultV) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(key, defaultV);
    }


}
