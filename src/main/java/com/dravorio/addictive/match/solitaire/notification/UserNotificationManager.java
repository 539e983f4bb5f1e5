package com.dravorio.addictive.match.solitaire.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.R;
import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

import java.util.Calendar;

/**
 * Picks and posts the game's reminder notifications. Kinds and ids: mission 6 (started),
 * 7 (in progress), 8 (finished); daily challenge 9; chest 10; wake-up 11.
 */
public class UserNotificationManager {
    public static final String CHANNEL_ID = "game_reminders";

    /**
     * The ids double as notification ids and PendingIntent request codes, and type - 6 indexes the
     * tables. Keep them consecutive.
     */
    private static final int NTF_MISSION_STARTED = 6;
    private static final int NTF_MISSION_PROGRESS = 7;
    private static final int NTF_MISSION_FINISHED = 8;
    private static final int NTF_DAILY_CHALLENGE = 9;
    private static final int NTF_CHEST = 10;
    private static final int NTF_WAKEUP = 11;

    /** Title, text and chance key of each kind, by id - 6. */
    private static final int[] TITLES = {R.string.ntf_mission_started_title, R.string.ntf_mission_progress_title,
            R.string.ntf_mission_finished_title, R.string.ntf_daily_challenge_title, R.string.ntf_chest_title,
            R.string.ntf_wakeup_title};
    /**
     * Each table needs six entries in id order. For example, chest (10) reads entry 4.
     */
    private static final int[] TEXTS = {R.string.ntf_mission_started_text, R.string.ntf_mission_progress_text,
            R.string.ntf_mission_finished_text, R.string.ntf_daily_challenge_text, R.string.ntf_chest_text,
            R.string.ntf_wakeup_text};
    /**
     * The three mission kinds share one chance key.
     */
    private static final String[] CHANCE_KEYS = {NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY,
            NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY,
            NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY,
            NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY};

    /** Day (year * 1000 + day of year) that PREF_KEY_SHOWN_COUNT counts for. */
    private static final String PREF_KEY_SHOWN_DAY = "nt_shown_day";
    /**
     * This count is stale when PREF_KEY_SHOWN_DAY is not today, and getShownToday then reads 0.
     */
    private static final String PREF_KEY_SHOWN_COUNT = "nt_shown_count";

    /**
     * Creates the notification channel (O and later) and stores the default show chances when
     * none are stored yet.
     */
    public static void Init() {
        // With no application instance there is no context, so nothing is set up.
        Context context = MyApplication.instance;
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel again with the same id is allowed; the existing channel keeps its
            // importance.
            getManager(context).createNotificationChannel(channel);
        }
        // Defaults are written only when all four keys are missing. If any one is stored, the
        // others read as chance 0.
        if (!isStored(context, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY)
                && !isStored(context, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY)
                && !isStored(context, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY)
                && !isStored(context, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY)) {
            NotificationUtil.resetNotificationShowProbility();
        }
    }

    /** Before N there is no app-level switch to read, so notifications count as on. */
    public static boolean isNotificationOn() {
        Context context = MyApplication.instance;
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        // This is the app-wide switch; a blocked channel still counts as on here.
        return getManager(context).areNotificationsEnabled();
    }

    /**
     * True when at least minInterval ms have passed since lastShownAt and fewer than dailyLimit
     * notifications were shown today.
     */
    public static boolean shouldShowNotification(Context context, long lastShownAt, long minInterval, int dailyLimit) {
        // If the clock is set back, the difference is negative and this also returns false. A
        // lastShownAt of 0 passes any interval shorter than the current epoch time.
        if (System.currentTimeMillis() - lastShownAt < minInterval) {
            return false;
        }
        // A dailyLimit of 0 or less never allows a show.
        return getShownToday(context) < dailyLimit;
    }

    /**
     * Picks a kind at random, weighted by the stored chances. The mission kind is skipped when no
     * mission state holds. When every weight is 0, returns the wake-up id.
     */
    public static int getNtfType() {
        Context context = MyApplication.instance;
        if (context == null) {
            return NTF_WAKEUP;
        }
        int missionType = getMissionType();
        // types and weights are parallel. When missionType is 0 its weight is forced to 0, so that
        // slot is never returned for an index of 0 or more.
        int[] types = {missionType, NTF_DAILY_CHALLENGE, NTF_CHEST, NTF_WAKEUP};
        int[] weights = {
                missionType == 0 ? 0 : getChance(context, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY),
                getChance(context, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY),
                getChance(context, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY),
                getChance(context, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY)};
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        if (total <= 0) {
            return NTF_WAKEUP;
        }
        int index = NotificationUtil.getRandomIndex(total);
        // Example: weights 20, 30, 0, 50 give a total of 100. Index 35 passes the first slot (35
        // >= 20), becomes 15 and lands on daily challenge (15 < 30). A slot with weight 0 is never
        // hit.
        for (int i = 0; i < types.length; i++) {
            if (index < weights[i]) {
                return types[i];
            }
            index -= weights[i];
        }
        // This is reached only when index is total or more.
        return NTF_WAKEUP;
    }

    /**
     * Posts the notification of that kind under its id, counts it for today, and sets the kind's
     * chance to 0 so it is not picked again until the chances are reset. Unknown ids are ignored.
     */
    public static void showNtfOfType(int type) {
        Context context = MyApplication.instance;
        // Ids outside 6..11 would index past the tables.
        if (context == null || type < NTF_MISSION_STARTED || type > NTF_WAKEUP) {
            return;
        }
        int kind = type - NTF_MISSION_STARTED;
        // The id is the request code, so each kind keeps its own PendingIntent, and UPDATE_CURRENT
        // refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, type,
                UnityPlayerActivity.createIntentFromNtf(context, type, 0),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Before O there are no channels, so the plain builder is used.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(TITLES[kind]))
                .setContentText(context.getString(TEXTS[kind]))
                .setContentIntent(contentIntent)
                .setDeleteIntent(NotificationBroadcastReceiver.createCancelIntent(context, type))
                .setAutoCancel(true);
        // Posting under the kind's id replaces an earlier notification of the same kind.
        getManager(context).notify(type, builder.build());

        // The count must be written before the day. getShownToday has to see the old day so the
        // count restarts at 1 after midnight; in the other order, yesterday's count would be added
        // to.
        PrefsHelper.putInt(context, PREF_KEY_SHOWN_COUNT, getShownToday(context) + 1);
        PrefsHelper.putInt(context, PREF_KEY_SHOWN_DAY, today());
        // All mission kinds record under the shared mission key.
        NotificationUtil.recordLastNotificationShowTime(CHANCE_KEYS[kind]);
    }

    /** The game was opened from notification id: every kind may be picked again. */
    public static void launchFromNotification(int id) {
        NotificationUtil.resetNotificationShowProbility();
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 6, 7 or 8 for the mission state that holds, 0 when none does. */
    private static int getMissionType() {
        // When several states hold, started wins over progress, and progress wins over finished.
        if (NotificationUtil.isMissionStarted()) {
            return NTF_MISSION_STARTED;
        }
        if (NotificationUtil.isMissionProgress()) {
            return NTF_MISSION_PROGRESS;
        }
        if (NotificationUtil.isMissionFinished()) {
            return NTF_MISSION_FINISHED;
        }
        return 0;
    }

    private static boolean isStored(Context context, String key) {
        // -1 marks a key as not stored, so a stored -1 also counts as missing.
        return PrefsHelper.getInt(context, key, -1) != -1;
    }

    private static int getChance(Context context, String key) {
        // A missing key reads 0. A negative stored value clamps to 0 so it cannot shrink the
        // total.
        return Math.max(0, PrefsHelper.getInt(context, key, 0));
    }

    private static int getShownToday(Context context) {
        // A count from another day is treated as 0 but not cleared.
        if (PrefsHelper.getInt(context, PREF_KEY_SHOWN_DAY, 0) != today()) {
            return 0;
        }
        return PrefsHelper.getInt(context, PREF_KEY_SHOWN_COUNT, 0);
    }

    /** Today in the default time zone as year * 1000 + day of year, e.g. 2024045. */
    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // Day of year is at most 366, so each date maps to its own value, and the value changes at
        // local midnight.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
