/*
 * Tests how MyApplication handles a NotificationTimerEvent posted on EventBus, and how
 * UserNotificationManager picks, counts and posts notification kinds. It also tests how a
 * notification's tap and dismiss intents reach UnityPlayerActivity and
 * NotificationBroadcastReceiver. fire() builds a TimeWindow and posts it. Tests then read its
 * rescheduled flag and lastShownAt, and count the notifications that ShadowNotificationManager
 * holds. The kind numbers 6 to 11 passed to showNtfOfType are also the ids that the posted
 * notifications carry. tearDown zeroes the static UnityPlayerActivity.mNtfId, which a tap sets,
 * and resets TestSupport.
 */
package com.dravorio.addictive.match.solitaire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravorio.addictive.match.solitaire.notification.NotificationBroadcastReceiver;
import com.dravorio.addictive.match.solitaire.notification.NotificationUtil;
import com.dravorio.addictive.match.solitaire.notification.UserNotificationManager;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import sdk.common.base.util.TimeUtils;
import sdk.common.remote.event.NotificationTimerEvent;
import sdk.common.remote.model.TimeWindow;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Shadow used to read posted notifications and to turn notifications off.
     */
    private final ShadowNotificationManager system = shadowOf(nm);

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        UnityPlayerActivity.mNtfId = 0;
        TestSupport.reset();
    }

    /** A timer whose quiet window holds now (inside) or not, last shown long ago, 1 min apart. */
    private static TimeWindow fire(boolean inside, int dailyLimit) {
        int m = TimeUtils.timeOfDay(System.currentTimeMillis());
        TimeWindow t = inside ? new TimeWindow(Math.max(0, m - 30), Math.min(1440, m + 30), 0, 60000, dailyLimit)
                : m < 720 ? new TimeWindow(m + 60, 1440, 0, 60000, dailyLimit)
                : new TimeWindow(0, m - 60, 0, 60000, dailyLimit);
        // The tests assert right after this returns, so they rely on the subscriber running during
        // post.
        EventBus.getDefault().post(new NotificationTimerEvent(t));
        return t;
    }

    private void put(String key, int value) {
        PrefsHelper.putInt(app, key, value);
    }

    /**
     * True when any log line under the tag starts with the prefix.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void timerInsideQuietWindowIsOnlyRescheduled() {
        // Now falls in the quiet window, so nothing is posted and lastShownAt stays 0.
        TimeWindow t = fire(true, 5);
        assertTrue(t.rescheduled);
        assertEquals(0, t.getLastShownAt());
        assertEquals(0, system.size());
    }

    @Test
    public void timerOutsideWindowPostsNotification() {
        put(NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, 0); // only the daily challenge can be picked
        put(NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, 0);
        put(NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, 0);
        TimeWindow t = fire(false, 1);
        // Kind 9 is the daily challenge, posted under id 9.
        Notification n = system.getNotification(9);
        assertEquals(app.getString(R.string.ntf_daily_challenge_title), n.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.ntf_daily_challenge_text), n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The channel that the notification names must already be registered.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        // The tap intent must open UnityPlayerActivity, flagged as coming from a notification and
        // carrying category 9.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(UnityPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(UnityPlayerActivity.EXTRA_FROM_NTF, false));
        assertEquals(9, open.getIntExtra(UnityPlayerActivity.EXTRA_NOTIFICATION_CATEGORY, 0));
        // The dismiss intent is a broadcast aimed at NotificationBroadcastReceiver.
        assertTrue(shadowOf(n.deleteIntent).isBroadcastIntent());
        assertEquals(NotificationBroadcastReceiver.class.getName(),
                shadowOf(n.deleteIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(logged("SelfAnalytics", "event ws_ntf 9 show"));
        assertTrue(t.getLastShownAt() > 0);
        assertFalse(t.rescheduled);
    }

    @Test
    public void timerWithDailyLimitSpentIsRescheduled() {
        // Spends the daily limit of 1, so the timer is only rescheduled; the single notification
        // in the system is this kind 10.
        UserNotificationManager.showNtfOfType(10);
        TimeWindow t = fire(false, 1);
        assertTrue(t.rescheduled);
        assertEquals(0, t.getLastShownAt());
        assertEquals(1, system.size());
    }

    @Test
    public void timerWithNotificationsOffIsRescheduled() {
        // With notifications disabled, the timer neither posts nor marks the window as shown.
        system.setNotificationsEnabled(false);
        TimeWindow t = fire(false, 5);
        assertEquals(0, system.size());
        assertEquals(0, t.getLastShownAt());
        assertTrue(t.rescheduled);
    }

    @Test
    public void eventWithoutTimerShowsNothing() {
        ((MyApplication) app).onEventMainThread(new NotificationTimerEvent(null));
        // A timer event with a null window is ignored.
        assertEquals(0, system.size());
    }

    @Test
    public void tapOpensGameFromNotification() {
        UserNotificationManager.showNtfOfType(9);
        Intent open = shadowOf(system.getNotification(9).contentIntent).getSavedIntent();
        ActivityController<UnityPlayerActivity> game =
                Robolectric.buildActivity(UnityPlayerActivity.class, open).create().start().resume();
        // Opening from the intent copies its category into the static mNtfId.
        assertEquals(9, UnityPlayerActivity.mNtfId);
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertFalse(UnityPlayerActivity.isFromMissionNotify());
        // Opening from kind 9 leaves the daily-challenge probability pref at NotificationUtil's
        // default constant.
        assertEquals(NotificationUtil.NT_DAILY_CHALLENGE_PROBABILITY,
                PrefsHelper.getInt(app, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, -1));
        assertTrue(logged("SelfAnalytics", "event ws_ntf 9 click"));
        for (int id : new int[] {6, 7, 8, 11}) { // the game is running: onNewIntent
            game.newIntent(UnityPlayerActivity.createIntentFromNtf(app, id, 0));
            assertEquals(id, UnityPlayerActivity.mNtfId);
            // Kinds 6, 7 and 8 count as mission notifications; 11 does not.
            assertEquals(id != 11, UnityPlayerActivity.isFromMissionNotify());
            assertFalse(UnityPlayerActivity.isFromDailyChallengeNotify());
        }
        game.pause().stop().destroy();
    }

    @Test
    public void dismissReachesBroadcastReceiver() throws Exception {
        UserNotificationManager.showNtfOfType(11);
        BroadcastReceiver receiver = null;
        // Finds the registered NotificationBroadcastReceiver; if more than one is registered, the
        // last one wins.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NotificationBroadcastReceiver) {
                receiver = w.broadcastReceiver;
            }
        }
        // The receiver has handled no broadcast yet.
        assertNull(receiver.getPendingResult());
        system.getNotification(11).deleteIntent.send();
        TestSupport.run(50);
        assertNotNull(receiver.getPendingResult()); // it was handed the broadcast
        // The first recorded broadcast carries the cancel action and the notification's id.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("notification_cancelled", sent.getAction());
        assertEquals(11, sent.getIntExtra("notification_id", -1));
    }

    /**
     * 300 draws, so every kind with a real chance of being picked is all but sure to appear.
     */
    private static Set<Integer> picks() {
        Set<Integer> kinds = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            kinds.add(UserNotificationManager.getNtfType());
        }
        return kinds;
    }

    private static Set<Integer> set(Integer... kinds) {
        return new HashSet<>(Arrays.asList(kinds));
    }

    @Test
    public void kindPickRules() {
        put(NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, NotificationUtil.TARGET_LEVEL);
        // At the target level, mission progress picks the mission kind: 0 gives 6, 2 of 5 gives 7,
        // and 5 of 5 gives 8. Below the target level, no mission kind is offered.
        assertEquals(set(6, 9, 10, 11), picks()); // started: progress 0
        put(NotificationUtil.PREF_KEY_MISSION_PROGRESS, 2);
        put(NotificationUtil.PREF_KEY_MISSION_GOALS, 5);
        assertEquals(set(7, 9, 10, 11), picks());
        put(NotificationUtil.PREF_KEY_MISSION_PROGRESS, 5);
        assertEquals(set(8, 9, 10, 11), picks());
        put(NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, NotificationUtil.TARGET_LEVEL - 1);
        assertEquals(set(9, 10, 11), picks());
        // Once kind 9 has been shown it drops out of the picks, and launching from it brings it
        // back.
        UserNotificationManager.showNtfOfType(9);
        assertEquals(set(10, 11), picks());
        UserNotificationManager.launchFromNotification(9);
        assertEquals(set(9, 10, 11), picks());
    }

    @Test
    public void shouldShowNeedsIntervalAndRoomToday() {
        long now = System.currentTimeMillis();
        // Arguments are lastShownAt, the interval in ms and the daily limit: shown 1 s ago with a
        // 5 s interval is too soon, while 5 s ago is allowed.
        assertFalse(UserNotificationManager.shouldShowNotification(app, now - 1000, 5000, 1));
        assertTrue(UserNotificationManager.shouldShowNotification(app, now - 5000, 5000, 1));
        UserNotificationManager.showNtfOfType(10);
        UserNotificationManager.showNtfOfType(11);
        // Two notifications were shown today, so a limit of 2 is full and a limit of 3 leaves
        // room.
        assertFalse(UserNotificationManager.shouldShowNotification(app, 0, 0, 2));
        assertTrue(UserNotificationManager.shouldShowNotification(app, 0, 0, 3));
        put("nt_shown_day", 2000001); // the count was of another day
        assertTrue(UserNotificationManager.shouldShowNotification(app, 0, 0, 1));
    }
}
