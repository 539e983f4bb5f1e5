package com.dravorio.addictive.match.solitaire.unityInterface;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import core.base.common.util.DeviceInfo;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.match.solitaire.service.ConfigQueryRequest;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/* package */ final class ConfigFetchTask extends AsyncTask<Void, Void, JSONObject> {
    @Override
    protected JSONObject doInBackground(Void... aVoids) {
        Context context = MyApplication.instance;
        if (context == null) {
            return null;
        }

        TestingConfig.mLoadingTestConfig = true;

        if (TextUtils.isEmpty(DeviceInfo.getDeviceId(context))) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return new ConfigQueryRequest(context).send();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (MyApplication.instance == null) {
            return;
        }

        if (result != null) {
            try {
                int queryResult = result.optInt("result");
                long timeout = result.optLong("expired");
                String testGroup = result.optString("group");

                JSONObject config = result.optJSONObject("config");

                if (queryResult == 1) {
                    PrefsHelper.putLong(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_EXPIRE_TIME, timeout);// 配置过期时间
                    PrefsHelper.putLong(MyApplication.instance, TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());// 记录配置拉取的时间
                    PrefsHelper.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG, config.toString());// 记录配置内容

                    String lastTestGroup = PrefsHelper.getString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP);
                    if (!TextUtils.equals(lastTestGroup, testGroup)
                            && MyApplication.instance != null) {
                        Bundle extra = new Bundle();
                        extra.putString("old_gp", lastTestGroup);
                        extra.putString("new_gp", testGroup);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", extra);
                    }

                    PrefsHelper.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP, testGroup);// 记录测试分组

                    UnityPlayer.UnitySendMessage("BridgeChecker(Clone)", "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e) {
            }

        }

        TestingConfig.mLoadingTestConfig = false;
    }

}
