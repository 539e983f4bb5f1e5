/*
 * Base activity that sends the secondary stat report and the login analytics from onCreate, once
 * per process and only when the created activity is the root of its task.
 */
package com.dravorio.addictive.match.solitaire;

import android.app.Activity;
import android.os.Bundle;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.analytics.StatTracker;

public abstract class BaseGameActivity extends Activity {
    /**
     * Static, so it is shared by every subclass instance and resets only when the process
     * restarts.
     */
    private static boolean isSentLogin;

    private void sendLoginLog() {
        // 仅在根实例中发送登录日志，登录日志发送一次就够了
        if (isTaskRoot() && !isSentLogin) {
            // The flag is set before the reports are sent, so a report that throws does not lead
            // to a second attempt from a later activity.
            isSentLogin = true;
            StatTracker.sendSecondaryReport(this);
            AnalyticsHelper.getInstance(this).sendLoginAnalytics();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate for the login log to be sent.
        sendLoginLog();
    }
}
