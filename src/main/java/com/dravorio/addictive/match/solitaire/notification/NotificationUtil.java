/*
 * Reads and writes notification and mission state in shared preferences through PrefsHelper, using
 * MyApplication.instance as the context. Every accessor returns 0 or false, or does nothing, when
 * that instance is null. The mission predicates combine the highest passed level with the stored
 * progress and goal. Recording a show time stamps the current time and can zero one other counter.
 * The probability reset writes per-type defaults that sum to 100.
 */
package com.dravorio.addictive.match.solitaire.notification;

import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

import java.util.Random;

public class NotificationUtil {
    /**
     * All three mission predicates require the max passed level to reach this value, e.g. 20 or
     * more.
     */
    public static int TARGET_LEVEL = 20;

    /**
     * The four per-type defaults sum to 100 (40+30+20+10); resetNotificationShowProbility stores
     * them under the nt_*_pbl keys.
     */
    public static int NT_MISSION_PROBABILITY = 40;
    public static int NT_DAILY_CHALLENGE_PROBABILITY = 30;
    public static int NT_CHEST_PROBABILITY = 20;
    public static int NT_WAKEUP_PROBABILITY = 10;

    public static String PREF_KEY_MISSION_ID = "cur_ms_id";
    public static String PREF_KEY_MISSION_PROGRESS = "cur_ms_progress";
    public static String PREF_KEY_MISSION_GOALS = "cur_ms_goal";
    public static String PREF_KEY_MISSION_ENABLE = "ms_enable";

    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";

    // Per-type notification show probabilities
    public static String PREF_KEY_NT_MISSION_PROBABILITY = "nt_ms_pbl";
    public static String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "nt_dlcg_pbl";
    public static String PREF_KEY_NT_CHEST_PROBABILITY = "nt_chest_pbl";
    public static String PREF_KEY_NT_WAKEUP_PROBABILITY = "nt_wp_pbl";

    public static int getMaxPassedLevel() {
        if (MyApplication.instance == null) {
            return 0;
        }
        return PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    public static boolean isMissionStarted() {
        if (MyApplication.instance == null) {
            return false;
        }
        int progress = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        // Started means unlocked with no progress yet: max level 25 with progress 0 gives true,
        // while max level 19 gives false.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress == 0;
    }

    public static boolean isMissionProgress() {
        if (MyApplication.instance == null) {
            return false;
        }
        int progress = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        int goal = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);

        // Progress must lie strictly between zero and the goal, e.g. 3 of 5; progress equal to the
        // goal is handled by isMissionFinished instead.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress > 0 && progress < goal;
    }

    public static boolean isMissionFinished() {
        if (MyApplication.instance == null) {
            return false;
        }
        int progress = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        int goal = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);

        // Uses exact equality, so progress 5 of goal 5 gives true while 6 of 5 gives false.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress == goal;
    }

    public static long getLastNotificationShowTime() {
        if (MyApplication.instance == null) {
            return 0;
        }
        return PrefsHelper.getLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    public static void recordLastNotificationShowTime(String mainKey) {
        if (MyApplication.instance == null) {
            return;
        }
        // A non-empty mainKey has its int value set to 0 before the timestamp is written; a null
        // or empty key skips that step.
        if (!TextUtils.isEmpty(mainKey)) {
            PrefsHelper.putInt(MyApplication.instance, mainKey, 0);
        }
        // Stored as epoch milliseconds from System.currentTimeMillis.
        PrefsHelper.putLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static void resetNotificationShowProbility() {
        if (MyApplication.instance == null) {
            return;
        }
        PrefsHelper.putInt(MyApplication.instance, PREF_KEY_NT_MISSION_PROBABILITY, NT_MISSION_PROBABILITY);
        PrefsHelper.putInt(MyApplication.instance, PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NT_DAILY_CHALLENGE_PROBABILITY);
        PrefsHelper.putInt(MyApplication.instance, PREF_KEY_NT_CHEST_PROBABILITY, NT_CHEST_PROBABILITY);
        PrefsHelper.putInt(MyApplication.instance, PREF_KEY_NT_WAKEUP_PROBABILITY, NT_WAKEUP_PROBABILITY);
    }

    public static int getRandomIndex(int range) {
        // range must be positive or nextInt throws IllegalArgumentException; the result lies in
        // 0..range-1, e.g. range 4 gives 0 to 3.
        Random random = new Random();
        return random.nextInt(range);
    }
}
