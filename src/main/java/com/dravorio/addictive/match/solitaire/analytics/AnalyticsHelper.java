/*
 * Wraps an analytics client as a lazily created singleton and forwards events, page views and
 * basic actions to its recorder, attaching the current A/B test groups to each event. Static maps
 * hold groups, realtime values and test lists per test id. checkRealTime and updateUserGroup
 * derive the static realtime flag and group JSON from those maps. Their initializers run at class
 * load while the maps are empty, so the values refresh only when these methods are called again.
 * The static senders do nothing until getInstance has created the instance.
 */
package com.dravorio.addictive.match.solitaire.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.util.ServerUrls;

import i.a.a.l;
import i.a.a.n;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    private static AnalyticsHelper sInstance;
    private Context mContext;

    private n mSelfAnalytics;
    private l mRecorder;

    /**
     * Keyed by test id; read by getTestUserGroup and converted to JSON by updateUserGroup.
     */
    public static final HashMap<String, TestGroup> GROUP_MAP = new HashMap<String, TestGroup>();
    /**
     * Only its values matter: any value equal to 1 satisfies the realtime check.
     */
    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<String, Integer>();
    /**
     * Only tests whose list contains 112 count in checkRealTime and getTestUserGroup.
     */
    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<String, List<Integer>>();

    /**
     * Evaluated at class load, when the maps are empty, so it starts false.
     */
    public static boolean mRealTimeReport = checkRealTime();
    public static JSONArray mUserGroupJson = updateUserGroup();

    /**
     * mContext is set by getInstance after construction, not here.
     */
    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        mSelfAnalytics = n.a(context, "YOUR_APP_ID", ServerUrls.UNION_STATS_HOST, null);
        mRecorder = mSelfAnalytics.c();
        mSelfAnalytics.a(false);
    }

    /**
     * True when any test list contains 112 and REAL_TIME_MAP holds any value 1; the two conditions
     * need not concern the same test. The result is also stored in mRealTimeReport.
     */
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {
                List<Integer> list = entry.getValue();
                if (list != null && list.size() > 0) {
                    if (list.contains(112) && REAL_TIME_MAP.containsValue(1)) {
                        mRealTimeReport = true;
                        return true;
                    }
                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    public static AnalyticsHelper getInstance(Context context) {
        // A null context throws only on the first call; later calls return the existing instance
        // and ignore the argument.
        synchronized (n.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }
            return sInstance;
        }
    }

    /**
     * Returns the group name only for an id whose test list contains 112 and whose group entry is
     * non-null; otherwise null.
     */
    public static String getTestUserGroup(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (AB_TEST_MAP.size() > 0 && AB_TEST_MAP.containsKey(id)) {
            List<Integer> list = AB_TEST_MAP.get(id);
            if (list != null && list.size() > 0) {
                if (list.contains(112) && GROUP_MAP.containsKey(id)) {
                    TestGroup group = GROUP_MAP.get(id);
                    if (group != null) {
                        return group.group;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares year and day-of-year in the default time zone, so 23:59 and 00:01 the next day are
     * different days.
     */
    public static boolean isSameDay(long time1, long time2) {
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(time1));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date(time2));
            return ((calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                    && (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)));
        } catch (Exception e) {
            return false;
        }
    }

    public static long send_reach_analytics_lasttime = 0;

    /**
     * True after more than 600,000 ms or a change of day; with the initial value 0, the first call
     * is always true.
     */
    private static boolean mustSendActiveAnalytic() {
        long now = System.currentTimeMillis();
        long last = send_reach_analytics_lasttime;
        long tenMinutes = 10 * 60 * 1000;
        return (now - last) > tenMinutes || !isSameDay(now, last);
    }

    public static void sendEvents(String action, String category, String label) {
        if (sInstance != null) {
            sInstance.sendEvent(action, category, label);
        }
    }

    /**
     * Unlike sendEvents, this creates the instance if needed and swallows any exception.
     */
    public static void sendNotificationShowAnalytics(Context context, String category, String label) {
        if (context == null) {
            return;
        }
        try {
            getInstance(context).sendEvent("notification_show", category, label);
        } catch (Exception e) {
        }
    }

    public static void sendRealTimeEvents(String action, String category, String label) {
        if (sInstance != null) {
            sInstance.sendEvent(action, category, label, true);
        }
    }

    /**
     * Rebuilds the group array from GROUP_MAP, skipping null groups. An empty result leaves
     * mUserGroupJson null, not an empty array.
     */
    public static JSONArray updateUserGroup() {
        if (GROUP_MAP.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, TestGroup> entry : GROUP_MAP.entrySet()) {
                JSONObject json = new JSONObject();
                TestGroup group = entry.getValue();
                if (group == null) {
                    continue;
                }
                try {
                    json.put("testid", entry.getKey());
                    json.put("group", group.group);
                    json.put("realtime", group.realtime);
                } catch (JSONException e) {
                }
                jsonArray.put(json);
            }
            if (jsonArray.length() > 0) {
                mUserGroupJson = jsonArray;
                return mUserGroupJson;
            }
        }
        mUserGroupJson = null;
        return null;
    }

    public void init() {
        if (mSelfAnalytics == null) {
            return;
        }
        mSelfAnalytics.d();
    }

    public void sendBasicAnalytics(String action) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.a(action);
    }

    public void sendEvent(String action, String category, String label) {
        sendEvent(action, category, label, false);
    }

    public void sendLoginAnalytics() {
        // A due "reach" is sent before "login".
        if (mustSendActiveAnalytic()) {
            sendReachAnalytics();
        }
        sendBasicAnalytics("login");
    }

    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        // Taken after sending; mustSendActiveAnalytic compares against it to throttle.
        send_reach_analytics_lasttime = System.currentTimeMillis();
    }

    public void sendView(String page) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.b(page);
    }

    private void sendEvent(String action, String category, String label, boolean realTime) {
        if (mRecorder == null) {
            return;
        }
        // The current group JSON, possibly null, is pushed before each event. The event is
        // realtime if either the global flag or the caller asks for it.
        mSelfAnalytics.a(mUserGroupJson);
        mRecorder.a(action, category, label, mRealTimeReport || realTime);
    }

}
