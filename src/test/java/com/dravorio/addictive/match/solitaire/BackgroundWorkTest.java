/*
 * Robolectric tests of work done away from the game screen: the scheduled sync job, the install
 * referrer broadcast, the once-per-process login report and SDK events relayed to Unity. Requests
 * are read from TestSupport's mock server by path, and log lines are collected through
 * UnityHelpersTest by tag and prefix. Some payloads are checked by Base64-decoding them and
 * shifting each char by a fixed amount. Static flags such as RftReceiver.referrerHandled and
 * BaseGameActivity.isSentLogin live for the whole process, so they are reset around each use.
 */
package com.dravorio.addictive.match.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.dravorio.addictive.match.solitaire.analytics.StatTracker;
import com.dravorio.addictive.match.solitaire.receiver.RftReceiver;
import com.dravorio.addictive.match.solitaire.service.ConfigRequest;
import com.dravorio.addictive.match.solitaire.service.SyncServiceJbS;

import core.base.event.model.ReferKeywordEvent;
import core.base.util.codec.StringShifter;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.common.remote.event.DownloadEvent;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    /**
     * Prefix of messages sent to the Unity bridge object; each recorded message is the object,
     * method and argument joined by spaces.
     */
    private static final String BRIDGE = "GameMaster(Clone)/BridgeChecker ";

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The receiver keeps this flag for the whole process; without the reset, a later test
        // would see the referrer as already handled.
        RftReceiver.referrerHandled = false;
        TestSupport.reset();
    }

    private static String form(RecordedRequest request, String name) {
        // Form bodies are parsed as the query of a dummy URL, e.g. a body refer=utm_source%3Dads
        // yields utm_source=ads.
        return HttpUrl.parse("http://h/?" + request.getBody().readUtf8()).queryParameter(name);
    }

    /** The JSON in value: Base64-decoded, then each char shifted by n. */
    private static JSONObject decode(String value, int n) throws Exception {
        return new JSONObject(StringShifter.shift(new String(Base64.decode(value, Base64.DEFAULT)), n));
    }

    private static int count(String tag, String prefix) {
        return UnityHelpersTest.log(tag, prefix).size();
    }

    @Test
    public void scheduledSyncJobReportsOnlineAtMostEveryTenMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App startup must already have scheduled job 8888 with SyncServiceJbS as its service.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(8888);
        assertEquals(SyncServiceJbS.class.getName(), job.getService().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A stored, unsent referrer should be sent by the job and removed once the queued reply
        // arrives.
        prefs.edit().putString("INSTALL_REFERRER", "utm_source=sync").apply();
        TestSupport.reply(StatTracker.REFERRER_PATH, "{}");
        SyncServiceJbS service = Robolectric.buildService(SyncServiceJbS.class).create().get();
        // onStartJob returns false, so the job reports its work as done, while the report request
        // is sent right away.
        assertFalse(service.onStartJob(null));
        assertNotNull(TestSupport.take(StatTracker.PRIMARY_REPORT_PATH));
        TestSupport.run(500);
        assertNull(prefs.getString("INSTALL_REFERRER", null));
        SharedPreferences cash = app.getSharedPreferences("cash", 0);
        // The job stamps ONLINE_LOG_LAST_TIME in the "cash" preferences, so the second run inside
        // the window must not report online again.
        assertTrue(System.currentTimeMillis() - cash.getLong("ONLINE_LOG_LAST_TIME", 0) < 60000);
        service.onStartJob(null);
        TestSupport.run(300);
        assertEquals(1, count("DeviceHelper", "reportOnline"));
        // Moving the stamp back 601 s, just past ten minutes, lets the third run send the report
        // again.
        cash.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis() - 601000).apply();
        service.onStartJob(null);
        assertNotNull(TestSupport.take(StatTracker.PRIMARY_REPORT_PATH));
        // Basic reach and the 3600 remote-config fetch run on every one of the three job starts,
        // unlike the throttled online report.
        assertEquals(3, count("SelfAnalytics", "basic reach"));
        assertEquals(3, count("FirebaseRemoteConfig", "fetch 3600"));
    }

    @Test
    public void installReferrerIsSentOncePerProcessAndKeptUntilAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER");
        app.sendBroadcast(broadcast.putExtra("referrer", "utm_source=ads"));
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest post = TestSupport.take(StatTracker.REFERRER_PATH);
        assertEquals("utm_source=ads", form(post, "refer"));
        TestSupport.run(500);
        // No reply was queued for this first post, so the referrer stays stored, along with a
        // backup copy.
        assertEquals("utm_source=ads", prefs.getString("INSTALL_REFERRER", null));
        assertEquals("utm_source=ads", prefs.getString("INSTALL_REFERRER_BACKUP", null));
        assertEquals(1, count("InstallReport", "handleInstall"));
        assertNotEquals("handleInstall on thread " + Thread.currentThread().getName(),
                UnityHelpersTest.log("InstallReport", "").get(0));
        TestSupport.reply(StatTracker.REFERRER_PATH, "{}");
        // While referrerHandled is set, a second broadcast sends nothing and the backup keeps the
        // first value.
        app.sendBroadcast(broadcast.putExtra("referrer", "utm_source=again"));
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.run(300);
        assertEquals("utm_source=ads", prefs.getString("INSTALL_REFERRER_BACKUP", null));
        assertEquals(1, count("InstallReport", "handleInstall"));
        // Clearing the flag stands for a new process; the reply queued earlier now accepts this
        // referrer and it is removed.
        RftReceiver.referrerHandled = false;
        app.sendBroadcast(broadcast.putExtra("referrer", "utm_source=new"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=new", form(TestSupport.take(StatTracker.REFERRER_PATH), "refer"));
        TestSupport.run(500);
        assertNull(prefs.getString("INSTALL_REFERRER", null));
        new ConfigRequest(app).send();
        RecordedRequest config = TestSupport.take(ConfigRequest.configPath);
        // After removal, the config request's device header still carries the latest referrer as
        // rs, read with a -15 shift.
        assertEquals("utm_source=new", decode(config.getHeader("WC1Qb3dlci1CeQ=="), -15).getString("rs"));
    }

    @Test
    public void loginStatOncePerProcessAtTaskRoot() throws Exception {
        // isSentLogin is static, so it is cleared by reflection to keep this test independent of
        // earlier activity starts.
        Field sent = BaseGameActivity.class.getDeclaredField("isSentLogin");
        sent.setAccessible(true);
        sent.set(null, false);
        ActivityController<UnityPlayerActivity> notRoot = Robolectric.buildActivity(UnityPlayerActivity.class);
        shadowOf(notRoot.get()).setIsTaskRoot(false);
        notRoot.create();
        assertEquals(0, count("SelfAnalytics", "basic login"));
        ActivityController<UnityPlayerActivity> root = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        ActivityController<UnityPlayerActivity> again = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        // The not-root start sends nothing, and of the two root starts only the first sends.
        assertEquals(1, count("SelfAnalytics", "basic login"));
        // The agf field is read with a -7 shift. It holds version v, keys gp and fb, and a time t
        // in seconds, checked to within 60 of now.
        JSONObject agf = decode(form(TestSupport.take(StatTracker.SECONDARY_REPORT_PATH), "agf"), -7);
        assertEquals("1.1.2", agf.getString("v"));
        assertTrue(agf.has("gp") && agf.has("fb"));
        assertEquals(System.currentTimeMillis() / 1000, agf.getLong("t"), 60);
        notRoot.destroy();
        root.destroy();
        again.destroy();
    }

    @Test
    public void sdkEventsReachUnityAndKeyword() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        EventBus.getDefault().post(new DownloadEvent());
        EventBus.getDefault().post(new ReferKeywordEvent(""));
        // An empty keyword is stored as empty and is not relayed, so Unity, Firebase and self
        // analytics each see only the "free cards" keyword.
        assertEquals("", UnityPlayerActivity.getUserKeyword());
        EventBus.getDefault().post(new ReferKeywordEvent("free cards"));
        assertEquals("free cards", UnityPlayerActivity.getUserKeyword());
        assertEquals(Arrays.asList(BRIDGE + "OnReUpdate ", BRIDGE + "OnReferKeyword free cards"),
                TestSupport.unity());
        assertEquals(Arrays.asList("setUserProperty keyword free cards"), UnityHelpersTest.log("FirebaseAnalytics", "set"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent UserKeyword {keyword=free cards}"));
        assertEquals(1, count("SelfAnalytics", "event UserKeyword free cards  "));
        controller.destroy();
    }
}
