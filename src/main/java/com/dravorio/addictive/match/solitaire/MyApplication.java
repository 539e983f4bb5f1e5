/*
 * Sets up crash reporting, the static instance, install-time recording, analytics, background sync
 * and notifications when the process starts, then registers with EventBus so each
 * onEventMainThread method receives its event type on the main thread. Those handlers turn remote
 * config, download, ad and notification-timer events into Unity messages, level-config requests,
 * posted runnables or shown notifications. createHttpClient builds an OkHttp client with a disk
 * cache from the static instance, so it must not run before onCreate.
 */
package com.dravorio.addictive.match.solitaire;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.dravorio.addictive.match.solitaire.adbridge.LevelBridge;
import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.api.interceptor.CacheInterceptorBuilder;
import com.dravorio.addictive.match.solitaire.api.interceptor.CommonParamsInterceptor;
import com.dravorio.addictive.match.solitaire.notification.UserNotificationManager;
import com.dravorio.addictive.match.solitaire.service.SyncService;
import com.dravorio.addictive.match.solitaire.service.SyncServiceJbS;
import com.dravorio.addictive.match.solitaire.util.AnalyticsInitializer;
import com.dravorio.addictive.match.solitaire.util.Utility;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import sdk.common.ads.event.AdClickEvent;
import sdk.common.ads.event.AdClosedEvent;
import sdk.common.ads.event.AdOpenedEvent;
import sdk.common.ads.event.AdRevenueEvent;
import sdk.common.ads.event.AdRewardEvent;
import sdk.common.base.event.AdConfigOnlineEvent;
import sdk.common.base.util.TimeUtils;
import sdk.common.remote.event.AdConfigOfflineEvent;
import sdk.common.remote.event.DownloadEvent;
import sdk.common.remote.event.NotificationTimerEvent;
import sdk.common.remote.model.TimeWindow;

public class MyApplication extends Application {
    public static MyApplication instance;
    private static final Interceptor logger = new LoggingInterceptor();

    /**
     * True only for a window whose start is before its end, with the current time-of-day in
     * [start, end). For example, start 600, end 720 and now 650 gives true; a window that wraps
     * past midnight, such as start 1320 and end 120, always gives false.
     */
    private boolean isWithinTimeWindow(TimeWindow payload) {
        int endOfDay;
        int currentTimeMinute = TimeUtils.timeOfDay(System.currentTimeMillis());
        int startTime = payload.getStart();

        if(startTime < (endOfDay = payload.getEnd()) && currentTimeMinute >= startTime && currentTimeMinute < endOfDay) {
            return true;
        }

        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes outside the main dex can
        // load on platform versions without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Assigned before the other setup calls so anything reaching createHttpClient from them
        // finds a non-null instance.
        instance = this;
        Utility.recordInstallTime();
        this.initBackgroundTask();
        this.startSyncService();
        AnalyticsHelper.getInstance(this);
        // From here on EventBus delivers each event type to the matching onEventMainThread
        // overload on the main thread.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();
    }

    /**
     * Inside the timer's window nothing is shown and the timer is rescheduled. Outside it,
     * notifications that are switched off also lead to a reschedule. Otherwise
     * shouldShowNotification decides from the last-shown time, minimum interval and daily limit;
     * if it agrees, a notification of the chosen type is shown, a "ws_ntf" show event is sent, and
     * the timer is marked shown instead of rescheduled.
     */
    public void onEventMainThread(NotificationTimerEvent notiTimer) {
        if (notiTimer == null || notiTimer.timer == null) {
            return;
        }
        if (notiTimer.timer != null && isWithinTimeWindow(notiTimer.timer)){
            notiTimer.timer.reschedule();
            return;
        }
        else {
            UserNotificationManager.Init();
            if (!UserNotificationManager.isNotificationOn()) {
                notiTimer.timer.reschedule();
                return;
            }

            if (UserNotificationManager.shouldShowNotification(this, notiTimer.timer.getLastShownAt(), notiTimer.timer.getMinInterval(),
                    notiTimer.timer.getDailyLimit())) {
                int ntfType = UserNotificationManager.getNtfType();
                UserNotificationManager.showNtfOfType(ntfType);
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(ntfType), "show");
                notiTimer.timer.markShown();
            } else {
                notiTimer.timer.reschedule();
            }
        }
    }

    /**
     * The cache interceptor builder supplies the base builder, set to a 30-minute max age with a
     * network check, before the timeouts, common-params interceptor and 10 MiB cache under the app
     * cache directory are added.
     */
    public static OkHttpClient createHttpClient() {
        NetworkChecker networkChecker = new NetworkChecker();
        CacheInterceptorBuilder cacheBuilder = CacheInterceptorBuilder.create(new OkHttpClient.Builder());
        cacheBuilder.maxAge(30, TimeUnit.MINUTES);
        cacheBuilder.withNetworkCheck(networkChecker);
        OkHttpClient.Builder builder = cacheBuilder.build();
        File cacheDirectory = new File(MyApplication.instance.getCacheDir(), ".cache");
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024); // 10 MiB

        // Connect timeout is 10 s and read timeout 5 s.
        final int connectTimeout = 10000;
        final int readWriteTimeout = 5000;
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new CommonParamsInterceptor(MyApplication.instance.getApplicationContext()));

        builder.cache(cache);
        return builder.build();
    }

    private void initBackgroundTask() {
        new AnalyticsInitializer(this).initAnalytics();
    }

    private void startSyncService() {
        // On API 26 and later a job is scheduled instead, since the platform restricts starting
        // background services there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.scheduleSync(this);
        } else {
            Intent syncService = new Intent(this, SyncService.class);
            startService(syncService);
        }
    }

    public void onEventMainThread(DownloadEvent downloadEV) {
        if (downloadEV == null){
            return;
        }
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
    }

    /**
     * Ad config coming online queries the user tag and then requests level config, while the
     * offline variant below requests level config only when its changed flag is set.
     */
    public void onEventMainThread(AdConfigOnlineEvent adConfigOnline) {
        if (adConfigOnline == null) {
            return;
        }
        UnityPlayerActivity.queryUserTag(true);
        LevelBridge.reqLevelCf();
    }

    public void onEventMainThread(AdConfigOfflineEvent adConfigOfflineEvent) {
        if (adConfigOfflineEvent == null) {
            return;
        }
        if (adConfigOfflineEvent.changed) {
            LevelBridge.reqLevelCf();
        }
    }

    public void onEventMainThread(AdClosedEvent closeAdEV) {
        // A Handler created here binds to the main looper, so the runnable runs after the current
        // event dispatch returns rather than inside it.
        new Handler().post(new AdClosedRunnable(this, closeAdEV));
    }

    public void onEventMainThread(AdOpenedEvent openAdEV) {
        new Handler().post(new AdLoadedRunnable(this, openAdEV));
    }

    public void onEventMainThread(AdRewardEvent rewardEV) {
        new Handler().post(new AdRewardedRunnable(this, rewardEV));
    }

    public void onEventMainThread(AdRevenueEvent impressionRevenueEV) {
        // Only positive revenue goes on; zero, negative and NaN fail the > 0.0 test and return
        // early. Kept events are handed on after a 2000 ms delay.
        if (impressionRevenueEV == null || !(impressionRevenueEV.revenue > 0.0d)) {
            return;
        }

        new Handler().postDelayed(new AdImpressionRunnable(this, impressionRevenueEV), 2000L);
    }

    public void onEventMainThread(AdClickEvent eV) {
        if (eV == null) {
            return;
        }

        // Click types 1 and 3 send the Unity message, while 0, negatives and 2 do not.
        if(eV.clickType > 0 && eV.clickType != 2) {
            UnityPlayer.UnitySendMessage("PaymentController(Clone)", "OnAdClk", "");
        }
    }


    public SharedPreferences getPlayerPrefs() {
        // Private, so only this app can read the file; the name is the package name plus
        // ".v2.playerprefs".
        return getSharedPreferences(getPackageName() + ".v2.playerprefs",  MODE_PRIVATE);
    }


}
