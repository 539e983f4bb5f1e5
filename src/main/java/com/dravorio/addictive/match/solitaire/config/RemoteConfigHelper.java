/*
 * Holds one process-wide FirebaseRemoteConfig in a static field and exposes typed lookups of game
 * and ad settings. init builds the instance and loads defaults from an XML resource. fetchConfig
 * calls init if needed and starts an asynchronous fetch, and FetchCompleteListener activates the
 * result. Every getter checks the field for null, so calls made before init return a hard-coded
 * fallback instead of throwing. Calls made after init but before activation return the XML
 * defaults.
 */
package com.dravorio.addictive.match.solitaire.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dravorio.addictive.match.solitaire.R;

/**
 * Remote config util.
 */
public class RemoteConfigHelper {
    /**
     * Package-private so FetchCompleteListener can activate fetched values on it; null until init
     * runs.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The getters return these defaults until a fetch is activated, and also for keys the
        // server does not send.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static void fetchConfig() {
        if (mFirebaseRemoteConfig == null) {
            init();
        }
        if (mFirebaseRemoteConfig == null) {
            return;
        }
        // The cache window is itself a config value, so on a first run it comes from the XML
        // defaults and later from whatever was last activated.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The fetch is asynchronous and values change only once FetchCompleteListener activates
        // them, so getters called right after this still see the previous values.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());
    }

    static void updateLevelConfig() {
        mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        mFirebaseRemoteConfig.getBoolean("evt_fb_rvc_on");
        mFirebaseRemoteConfig.getLong("evt_fb_rvc");
        mFirebaseRemoteConfig.getLong("evt_aw_rvc");
    }

    /**
     * defaultValue applies only when init has not run; once the instance exists the value comes
     * from Firebase for any key, narrowed from double to float.
     */
    public static float getFloatValueByKey(String key, float defaultValue) {
        return mFirebaseRemoteConfig != null ? (float) mFirebaseRemoteConfig.getDouble(key) : defaultValue;
    }

    public static String getStringByKey(String key) {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getString(key) : "";
    }

    public static boolean isKeyEnable(String key) {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getBoolean(key) : false;
    }

    /**
     * The long is cast to int, so values outside the int range wrap; before init the result is 0.
     */
    public static int getValueByKey(String key) {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong(key) : 0;
    }

    public static int getValueByKey(String key, int defaultVal) {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong(key) : defaultVal;
    }

    /**
     * Before init this and the other test-type getters below return 1, while the ad count and ad
     * time getters fall back to 0.
     */
    public static int getAdTestType() {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong("almt_test_type") : 1;
    }

    public static int getPurchasedGuideTestType() {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong("pchd_guide_type") : 1;
    }

    public static int getIapGuideTestType() {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong("ipso_test_mode") : 1;
    }

    public static int getAdLimitCount() {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong("adv_cnt") : 0;
    }

    public static int getAdLimitTime() {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong("adlmt_time") : 0;
    }

    public static int getAdChestTestType() {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong("adcht_type") : 1;
    }

    /**
     * 0.4 is returned only before init; afterwards the Firebase value is used.
     */
    public static double getAvgUsedPropRatio() {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getDouble("avgusprat") : 0.4;
    }

    public static boolean isUserBehaviorLogEnable() {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable") :  false;
    }

    public static boolean isLvDfItfFucEnable() {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getBoolean("lvdfitf") :  false;
    }

    public static String getLevelConfig() {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getString("lv_cfg") : "";
    }

    public static boolean isADWCheckLogEnable() {
        return true;
    }

    /**
     * Returns a fixed Base64 constant decoded as UTF-8 text through Base64Util; the config
     * instance is not consulted, and getADWDTKN below works the same way.
     */
    public static String getADWLID() {
        String s = "NjJFMThEMEE0RUQ0NDdGNDZDRTRDQTBDQUM1MEI2NkI=";
        return core.base.util.codec.Base64Util.decode(s, "utf8");
    }

    public static String getADWDTKN() {
        String s = "LWE2QTRHMEpqZldSU0lrb0xnVzlRdw==";
        return core.base.util.codec.Base64Util.decode(s, "utf8");
    }

}
