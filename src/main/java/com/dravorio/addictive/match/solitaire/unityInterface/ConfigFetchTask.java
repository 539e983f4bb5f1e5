package com.dravorio.addictive.match.solitaire.unityInterface;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import sdk.core.util.task.BackgroundTask;
import sdk.core.util.task.DeviceIds;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.match.solitaire.service.ConfigQueryRequest;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

/* package */ final class ConfigFetchTask extends BackgroundTask<Void, Void, i.a.c.e_2> {
    @Override
    protected i.a.c.e_2 doInBackground(Void... aVoids) {
        Context context = MyApplication.instance;
        if (context == null) {
            return null;
        }

        TestingConfig.mLoadingTestConfig = true;

        if (TextUtils.isEmpty(DeviceIds.getId(context))) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return new ConfigQueryRequest(context).query();
    }

    @Override
    protected void onPostExecute(i.a.c.e_2 result) {
        if (MyApplication.instance == null) {
            return;
        }

        if (result != null) {
            try {
                int queryResult = result.j("result");
                long timeout = result.m("expired");
                String testGroup = result.n("group");

                i.a.c.e_2 config = result.l("config");

                if (queryResult == 1) {
                    PrefsHelper.putLong2(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_EXPIRE_TIME, timeout);// 配置过期时间
                    PrefsHelper.putLong2(MyApplication.instance, TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());// 记录配置拉取的时间
                    PrefsHelper.putString2(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG, config.toString());// 记录配置内容

                    String lastTestGroup = PrefsHelper.getString2(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP);
                    if (!TextUtils.equals(lastTestGroup, testGroup)
                            && MyApplication.instance != null) {
                        Bundle extra = new Bundle();
                        extra.putString("old_gp", lastTestGroup);
                        extra.putString("new_gp", testGroup);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", extra);
                    }

                    PrefsHelper.putString2(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP, testGroup);// 记录测试分组

                    UnityPlayer.UnitySendMessage("BridgeChecker(Clone)", "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e) {
            }

        }

        TestingConfig.mLoadingTestConfig = false;
    }

}
