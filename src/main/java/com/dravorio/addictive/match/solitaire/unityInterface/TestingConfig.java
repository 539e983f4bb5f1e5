package com.dravorio.addictive.match.solitaire.unityInterface;

import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

public class TestingConfig {
    public final static String KEY_TEST_CONFIG = "tst_cfg";
    public final static String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
    public final static String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
    public final static String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";

    static boolean mLoadingTestConfig = false;


    public static String getConfig() {
        return queryConfig(false);
    }

    public static String getTestGroup() {
        return PrefsHelper.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
    }

    /**
     * Returns the cached config and starts a background refresh when forced, missing or expired.
     */
    public static String queryConfig(boolean retry) {
        String config = PrefsHelper.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long timestamp = PrefsHelper.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long timeout = PrefsHelper.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);

        if (retry
                || TextUtils.isEmpty(config)
                || ((System.currentTimeMillis() - timestamp) > (timeout * 1000))) {
            if (!mLoadingTestConfig) {
                new ConfigFetchTask().execute();
            }
        }

        return config;
    }


}
