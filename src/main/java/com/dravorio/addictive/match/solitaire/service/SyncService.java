package com.dravorio.addictive.match.solitaire.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.analytics.StatTracker;
import com.dravorio.addictive.match.solitaire.util.RemoteConfigManager;

import core.base.util.device.DeviceHelper;

/**
 * Sends activity info in the background.
 */
public class SyncService extends IntentService {

    public SyncService() {
        super("SyncService");
    }

    /**
     * Reports the device as online at most once every ten minutes, and always sends the referrer
     * stat.
     */
    public static void reportOnlineIfDue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cash", Context.MODE_PRIVATE);
        long lastLogTime = prefs.getLong("ONLINE_LOG_LAST_TIME", 0);
        // The window is 10 * 60 * 1000 = 600000 ms. A missing key reads as 0, so the first call
        // always reports.
        if (System.currentTimeMillis() - lastLogTime > 10 * 60 * 1000) {
            // The timestamp is saved before the report starts, so a failed report still blocks
            // retries for ten minutes.
            prefs.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            DeviceHelper.reportOnline(context, new SyncCompletionCallback(context));
        }

        // This runs on every call, outside the ten-minute limit.
        StatTracker.sendReferrer(context, null);
    }

    /**
     * Shared by the IntentService and the JobService paths, so both do the same work.
     */
    public static void runPeriodicSync(Context context) {
        reportOnlineIfDue(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        // activate() runs before fetch(true), so this run uses values fetched earlier and the new
        // fetch is applied on a later run.
        RemoteConfigManager.getInstance().activate();
        RemoteConfigManager.getInstance().fetch(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        runPeriodicSync(this);
    }
}
