/*
 * Checks the static helpers on UnityPlayerActivity and the analytics and remote-config helpers
 * under Robolectric, reading their effects back from started intents, toasts and ShadowLog lines.
 * Tests that need an activity build one through start(), and tearDown destroys it and resets
 * TestSupport so nothing carries into the next test. The loopback server is started once per
 * class, before Robolectric creates the application for each test. Some helpers keep state in
 * static maps that outlive a test, so the test that changes them restores them in a finally block.
 */
package com.dravorio.addictive.match.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.match.solitaire.analytics.TestGroup;
import com.dravorio.addictive.match.solitaire.config.RemoteConfigHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityHelpersTest {
    private static final String PKG = "com.dravorio.addictive.match.solitaire";
    /**
     * Set only by start(); it stays null in tests that need no activity, which tearDown checks
     * before driving the lifecycle down.
     */
    private ActivityController<UnityPlayerActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        // startServer returns at once after its first call, so every test class can call it and
        // all of them share one server.
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Takes the activity back through pause, stop and destroy so no activity outlives its
            // test.
            controller.pause().stop().destroy();
        }
        // Without this, a reply or recorded request left by one test could answer or be taken in
        // the next.
        TestSupport.reset();
    }

    private UnityPlayerActivity start() {
        // The activity is brought to the resumed state, and controller.get() is the instance whose
        // shadow later yields the started intents.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        return controller.get();
    }

    /** Log lines of tag that start with prefix. */
    static List<String> log(String tag, String prefix) {
        // Lines keep the order they were logged in; an empty prefix returns every line of the tag,
        // which lets a test compare the whole sequence at once.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // Used only for private static fields, so get(null) and set(null, ...) on the result need
        // no instance.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void eudReversesEudd() {
        String text = "{\"coins\":120,\"name\":\"Ann\"}";
        String coded = UnityPlayerActivity.EUDD(text);
        assertFalse(coded.contains("coins"));
        assertEquals(text, UnityPlayerActivity.EUD(coded));
        // Text that cannot be decoded gives an empty string rather than an exception.
        assertEquals("", UnityPlayerActivity.EUD("%%%"));
    }

    @Test
    public void shareRateAndFeedbackOpenTheirScreens() {
        UnityPlayerActivity activity = start();
        // shareApp, rateUs and sendFeedback take no activity, yet their intents appear on this
        // activity's shadow, so they start from the live activity.
        UnityPlayerActivity.shareApp();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT; the share text ends
        // with the store link for PKG.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Come and play Solitaire Match with me: https://play.google.com/store/apps/details?id=" + PKG,
                share.getStringExtra(Intent.EXTRA_TEXT));
        UnityPlayerActivity.rateUs();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        UnityPlayerActivity.sendFeedback();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@service.example", mail.getDataString());
        // The subject joins country, brand, model, OS release, app version 1.1.2 and language in
        // that order; "(US)" and "_en" come from Robolectric's default locale.
        assertEquals("Feedback (US)(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_1.1.2_en)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void toastVersionFilesDirAndAndroidId() {
        UnityPlayerActivity activity = start();
        UnityPlayerActivity.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1.1.2", UnityPlayerActivity.getVersionName());
        assertEquals(activity.getFilesDir().getAbsolutePath(), UnityPlayerActivity.getDataFilesDir());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // A null ANDROID_ID comes back as the text "null", not a null reference, so the caller
        // gets a string in both cases.
        assertEquals("null", UnityPlayerActivity.getAndroidUuid());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", UnityPlayerActivity.getAndroidUuid());
    }

    @Test
    public void unityEventsReachAppEventsLogger() {
        start();
        UnityPlayerActivity.logEvent("level_up");
        UnityPlayerActivity.logEvent("level_end", "2.5", "{\"level\":12}");
        // A value that is not a number is logged as 0.0 and params that are not JSON as null, yet
        // the event is still logged; valid JSON becomes a map, e.g. {level=12}.
        UnityPlayerActivity.logEvent("level_fail", "x", "not json");
        UnityPlayerActivity.purchaseSuccess("1.99", "{\"sku\":\"coins\"}");
        // purchaseSuccess logs a purchase with the amount in USD and its JSON params as a map.
        assertEquals(Arrays.asList("logEvent level_up", "logEvent level_end 2.5 {level=12}",
                "logEvent level_fail 0.0 null", "logPurchase 1.99 USD {sku=coins}"), log("AppEventsLogger", ""));
    }

    @Test
    public void firebaseSendEventTurnsJsonIntoParams() {
        FirebaseAnalyticsHelper.getInstance(RuntimeEnvironment.getApplication());
        FirebaseAnalyticsHelper.sendEvent("win", "{\"level\":7,\"mode\":\"daily\"}");
        FirebaseAnalyticsHelper.sendEvent("win", "");
        FirebaseAnalyticsHelper.sendEvent("win", "{oops");
        // Empty or broken params still log the event with null params, while an empty event name
        // logs nothing: four calls give three lines.
        FirebaseAnalyticsHelper.sendEvent("", "{}");
        assertEquals(Arrays.asList("logEvent win {level=7, mode=daily}", "logEvent win null", "logEvent win null"),
                log("FirebaseAnalytics", ""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void analyticsGroupsAndRealTimeRules() throws Exception {
        AnalyticsHelper.getInstance(RuntimeEnvironment.getApplication());
        // The private test-id map is reached by reflection and cast to test id → list of integers.
        Map<String, List<Integer>> tests = (Map<String, List<Integer>>) field(AnalyticsHelper.class, "AB_TEST_MAP").get(null);
        TestGroup b = new TestGroup();
        b.group = "B";
        b.realtime = 1;
        try {
            AnalyticsHelper.GROUP_MAP.put("t1", b);
            AnalyticsHelper.GROUP_MAP.put("t2", null);
            // With only 5 in t1's list the group is withheld; once 112 is added, "B" comes back,
            // so the list decides whether the group counts.
            tests.put("t1", Arrays.asList(5));
            assertNull(AnalyticsHelper.getTestUserGroup("t1"));
            // checkRealTime stays false although t1's group has realtime 1; it turns true only
            // after REAL_TIME_MAP gets an entry below, so it reads that map, not GROUP_MAP.
            assertFalse(AnalyticsHelper.checkRealTime());
            tests.put("t1", Arrays.asList(5, 112));
            assertEquals("B", AnalyticsHelper.getTestUserGroup("t1"));
            assertNull(AnalyticsHelper.getTestUserGroup(""));
            assertFalse(AnalyticsHelper.checkRealTime());
            AnalyticsHelper.sendEvents("tap", "menu", "play");
            // sendRealTimeEvents marks its event realTime=true even while checkRealTime is false;
            // until updateUserGroup runs, events carry groups=null.
            AnalyticsHelper.sendRealTimeEvents("ntf", "3", "show");
            AnalyticsHelper.REAL_TIME_MAP.put("t9", 1);
            assertTrue(AnalyticsHelper.checkRealTime());
            String groups = "[{\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1}]";
            // t2's null group is left out of the array, so only t1 appears; events and views sent
            // afterwards carry this array.
            assertEquals(groups, AnalyticsHelper.updateUserGroup().toString());
            AnalyticsHelper.sendEvents("tap", "menu", "play");
            AnalyticsHelper.getInstance(RuntimeEnvironment.getApplication()).sendView("shop");
            assertEquals(Arrays.asList("event tap menu play realTime=false groups=null",
                    "event ntf 3 show realTime=true groups=null",
                    "event tap menu play realTime=true groups=" + groups),
                    log("SelfAnalytics", "event"));
            assertEquals(Arrays.asList("view shop groups=" + groups), log("SelfAnalytics", "view"));
        } finally {
            // The maps are static and outlive the test, so they are emptied and both cached
            // results rebuilt from the empty maps.
            AnalyticsHelper.GROUP_MAP.clear();
            AnalyticsHelper.REAL_TIME_MAP.clear();
            tests.clear();
            AnalyticsHelper.checkRealTime();
            AnalyticsHelper.updateUserGroup();
        }
    }

    @Test
    public void remoteConfigFallbacksThenDefaults() throws Exception {
        Field config = field(RemoteConfigHelper.class, "mFirebaseRemoteConfig");
        // With no remote config, the keyed getters return the fallback passed in (7, 2f), while
        // getAvgUsedPropRatio and getAdTestType return 0.4 and 1.
        config.set(null, null);
        assertEquals(7, RemoteConfigHelper.getValueByKey("cache_expiration", 7));
        assertEquals(2f, RemoteConfigHelper.getFloatValueByKey("avgusprat", 2f), 0);
        assertEquals(0.4, RemoteConfigHelper.getAvgUsedPropRatio(), 0);
        assertEquals(1, RemoteConfigHelper.getAdTestType());
        assertFalse(UnityPlayerActivity.isUserBehaviorLogEnable());
        RemoteConfigHelper.init();
        // After init, the keys answer with the values init installs (3600, 0.4) instead of the
        // fallbacks, and the named getters still agree with them.
        assertEquals(3600, RemoteConfigHelper.getValueByKey("cache_expiration", 7));
        assertEquals(0.4f, RemoteConfigHelper.getFloatValueByKey("avgusprat", 2f), 1e-6);
        assertEquals(0.4, RemoteConfigHelper.getAvgUsedPropRatio(), 0);
        assertEquals(1, RemoteConfigHelper.getAdTestType());
        assertFalse(UnityPlayerActivity.isUserBehaviorLogEnable());
        config.set(null, null);
        // Even with the field nulled again, fetchConfig logs a fetch with 3600, the same value
        // getValueByKey returned after init.
        RemoteConfigHelper.fetchConfig();
        assertEquals(Arrays.asList("fetch 3600"), log("FirebaseRemoteConfig", "fetch"));
        // Lets anything queued on the main looper run inside this test, before tearDown.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
