/*
 * Tests the server requests that Unity starts through UnityPlayerActivity's static methods,
 * LevelBridge, TestingConfig and ServerApi, all against TestSupport's loopback server. setUp only
 * creates the activity and keeps it in a; several of the static calls read or write its fields,
 * such as mConfigString. A test queues a reply, makes the call, reads the request with taken(),
 * lets background work finish with TestSupport.run, and then checks the messages sent to Unity
 * with unity(). tearDown destroys the activity and resets TestSupport.
 */
package com.dravorio.addictive.match.solitaire;

import static org.junit.Assert.*;

import android.os.Build;
import android.preference.PreferenceManager;

import com.dravorio.addictive.match.solitaire.adbridge.LevelBridge;
import com.dravorio.addictive.match.solitaire.api.ServerApi;
import com.dravorio.addictive.match.solitaire.service.ConfigRequest;
import com.dravorio.addictive.match.solitaire.service.LevelInfoRequest;
import com.dravorio.addictive.match.solitaire.unityInterface.TestingConfig;

import core.base.net.HostConfig;
import core.base.util.codec.StringShifter;

import java.util.Base64;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The server requests Unity starts, against the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    /**
     * Ten parameter values, sent as the query parameters that the second config test maps one by
     * one.
     */
    static final String[] P = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity a;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        a = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        TestSupport.reset();
    }

    /** The path's next request, with its device header checked: Base64 of the +15-shifted device JSON. */
    static RecordedRequest taken(String path) throws Exception {
        RecordedRequest r = TestSupport.take(path);
        String header = new String(Base64.getDecoder().decode(r.getHeader("WC1Qb3dlci1CeQ==")));
        // Decodes the Base64, shifts the text back by 15, parses it as JSON and checks that its sv
        // field is the SDK level.
        assertEquals(Build.VERSION.SDK_INT, new JSONObject(StringShifter.shift(header, -15)).getInt("sv"));
        return r;
    }

    static void unity(String message) {
        // Uses the full message list as the failure text, so a miss shows what was actually sent.
        assertTrue(TestSupport.unity().toString(), TestSupport.unity().contains(message));
    }

    @Test
    public void configFalseRouteFetchesOnCallerThenCacheStandsIn() throws Exception {
        TestSupport.reply(ConfigRequest.configPath, "{\"result\":1,\"config\":{\"a\":1}}");
        // The "false" route fetches on the calling thread and returns the config object.
        assertEquals("{\"a\":1}", UnityPlayerActivity.getConfigString("false", P));
        taken(ConfigRequest.configPath);
        // Nothing is queued after the reset and the field is cleared, yet the same value comes
        // back from the cache.
        TestSupport.reset();
        a.mConfigString = null;
        assertEquals("{\"a\":1}", UnityPlayerActivity.getConfigString("false", P));
    }

    @Test
    public void configOtherRouteStartsConfigTask() throws Exception {
        TestSupport.reply(ConfigRequest.configPath, "{\"result\":0,\"expired\":9,\"config\":{\"b\":1}}");
        // Any other route returns null at once and fetches in the background.
        assertNull(UnityPlayerActivity.getConfigString("true", P));
        RecordedRequest r = taken(ConfigRequest.configPath);
        // The ten values go out in this key order.
        String[] keys = {"upg", "lvl", "dad", "adf", "adi", "acp", "ack", "pmt", "pct", "lpl"};
        for (int i = 0; i < 10; i++) {
            assertEquals(P[i], r.getRequestUrl().queryParameter(keys[i]));
        }
        TestSupport.run(1000);
        // A reply with result 0 is not stored.
        assertNull(a.mConfigString);
        TestSupport.reply(ConfigRequest.configPath, "{\"result\":1,\"expired\":9,\"config\":{\"b\":2}}");
        UnityPlayerActivity.getConfigString("true", P);
        TestSupport.run(1000);
        assertEquals("{\"b\":2}", a.mConfigString);
    }

    @Test
    public void homeConfigSentToUnityThenCached() throws Exception {
        TestSupport.reply("cont/ulct", "{\"data\":{\"h\":1}}");
        // Returns null at first; once the reply arrives, it is sent to Unity and then returned
        // from the cache.
        assertNull(UnityPlayerActivity.getHomeConfig());
        taken("cont/ulct");
        TestSupport.run(1000);
        unity("GameMaster(Clone)/BridgeChecker OnHomeConfigRefresh {\"h\":1}");
        assertEquals("{\"h\":1}", UnityPlayerActivity.getHomeConfig());
    }

    @Test
    public void giftCodeAnswerOrError() throws Exception {
        TestSupport.reply("cdkey/verify", "{\"ok\":1}");
        UnityPlayerActivity.verifyGiftCode("AB12");
        assertEquals("cdkey=AB12", taken("cdkey/verify").getBody().readUtf8());
        TestSupport.run(1000);
        unity("GameMaster(Clone)/GiftMaster OnGiftCodeVerificationCallback {\"ok\":1}");
        String server = System.getProperty("game.server");
        // Checks three failure cases: an empty body, a non-JSON body, and an unreachable server on
        // port 1.
        String[] bodies = {"", "not json", null};
        for (String body : bodies) {
            ShadowLog.reset();
            if (body == null) {
                System.setProperty("game.server", "http://127.0.0.1:1");
            } else {
                TestSupport.replyPlain("cdkey/verify", body);
            }
            UnityPlayerActivity.verifyGiftCode("AB12");
            TestSupport.run(1000);
            // Restores the server address before asserting, so a failed check cannot leave it
            // broken for later tests.
            System.setProperty("game.server", server);
            // The log is reset before each attempt, so exactly one error call with an empty
            // argument is expected.
            assertEquals("[GameMaster(Clone)/GiftMaster OnGiftCodeVerificationError ]", TestSupport.unity().toString());
        }
    }

    @Test
    public void syncTimestampTakesTsOrMinusOne() throws Exception {
        long before = UnityPlayerActivity.serverTimestampInSec;
        TestSupport.reply(HostConfig.getTimePath(), "{\"ts\":1700000000}");
        UnityPlayerActivity.syncTimestamp();
        TestSupport.run(1000);
        assertEquals(1700000000L, UnityPlayerActivity.serverTimestampInSec);
        unity("GameMaster(Clone) OnTimestampSynced 1700000000");
        // With no reply queued, the sync stores −1 and reports −1 to Unity.
        TestSupport.reset();
        UnityPlayerActivity.syncTimestamp();
        TestSupport.run(1000);
        assertEquals(-1L, UnityPlayerActivity.serverTimestampInSec);
        unity("GameMaster(Clone) OnTimestampSynced -1");
        // Restores the static field so other tests see the old value.
        UnityPlayerActivity.serverTimestampInSec = before;
    }

    @Test
    public void levelDataStoredCachedAndVersionSentBack() throws Exception {
        int n = 4321;
        // A level with nothing cached gives an empty string.
        assertEquals("", LevelBridge.getLevelData(n));
        assertFalse(LevelBridge.isTestLevel());
        TestSupport.reply(LevelInfoRequest.levelPath, "{\"data\":{\"vid\":\"t9\"}}");
        LevelBridge.requestLevelData(n + 1);
        taken(LevelInfoRequest.levelPath);
        TestSupport.run(1000);
        // The reply for level n+1 with vid "t9" marks a test level; the later "v7" reply clears
        // the mark.
        assertTrue(LevelBridge.isTestLevel());
        TestSupport.reply(LevelInfoRequest.levelPath, "{\"data\":{\"vid\":\"v7\",\"x\":1}}");
        LevelBridge.requestLevelData(n);
        // No version is stored yet, so vid is sent as 0.
        assertEquals("vid=0&lev=4321", taken(LevelInfoRequest.levelPath).getBody().readUtf8());
        TestSupport.run(1000);
        unity("GameMaster(Clone) OnLevelInfoUpdate 4321");
        // The version is stored under a key per level.
        assertEquals("v7", PreferenceManager.getDefaultSharedPreferences(a).getString("lvl_version_id" + n, ""));
        assertFalse(LevelBridge.isTestLevel());
        assertEquals("{\"vid\":\"v7\",\"x\":1}", LevelBridge.getLevelData(n));
        TestSupport.reply(LevelInfoRequest.levelPath, "{\"data\":{\"x\":2}}");
        LevelBridge.requestLevelData(n);
        // The stored version is sent back; a reply without vid leaves the cached data unchanged.
        assertEquals("vid=v7&lev=4321", taken(LevelInfoRequest.levelPath).getBody().readUtf8());
        TestSupport.run(1000);
        assertEquals("{\"vid\":\"v7\",\"x\":1}", LevelBridge.getLevelData(n));
    }

    @Test
    public void replaceLevelRules() {
        assertFalse(LevelBridge.isReplaceLevel(12));
        // Start 10, interval 5, remainder 2: 12 and 17 leave 2 when divided by 5 and match; 13
        // leaves 3, and 7 lies below the start level.
        a.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":2}}";
        assertTrue(LevelBridge.isReplaceLevel(12) && LevelBridge.isReplaceLevel(17));
        assertFalse(LevelBridge.isReplaceLevel(13) || LevelBridge.isReplaceLevel(7));
        a.mConfigString = "{\"level_replace\":{\"enable\":1,\"interval\":0}}";
        // An interval of 0 never matches.
        assertFalse(LevelBridge.isReplaceLevel(0));
        a.mConfigString = "{\"level_replace\":{\"enable\":0,\"interval\":5,\"remainder\":2}}";
        assertFalse(LevelBridge.isReplaceLevel(12));
    }

    @Test
    public void testGroupStoredLoggedAndSentToUnity() throws Exception {
        TestSupport.reply("config/query", "{\"result\":1,\"expired\":3600,\"group\":\"B\",\"config\":{\"c\":1}}");
        // The first read returns "" and starts a query, whose request carries the app id and an
        // inst parameter.
        assertEquals("", TestingConfig.getConfig());
        assertTrue(taken("config/query").getBody().readUtf8().startsWith("appid=YOUR_APP_ID&inst="));
        TestSupport.run(1000);
        assertEquals("B", TestingConfig.getTestGroup());
        unity("BridgeChecker(Clone) OnUserGroupUpdate {\"c\":1}");
        TestSupport.reply("config/query", "{\"result\":1,\"expired\":3600,\"group\":\"C\",\"config\":{\"c\":2}}");
        // The cached config is returned while a new query runs.
        assertEquals("{\"c\":1}", TestingConfig.getConfig());
        TestSupport.run(1000);
        assertEquals("B", TestingConfig.getTestGroup());
        // A forced query replaces the config with {"c":2}.
        TestingConfig.queryConfig(true);
        TestSupport.run(1000);
        assertEquals("{\"c\":2}", TestingConfig.getConfig());
        TestingConfig.queryConfig(true);
        TestSupport.run(1000);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent grp_update")) {
                log.append(item.msg).append(';');
            }
        }
        // Only changes of group are logged: "" to B, then B to C. The second forced query, which
        // keeps C, adds nothing.
        assertEquals("logEvent grp_update {new_gp=B, old_gp=};logEvent grp_update {new_gp=C, old_gp=B};", log.toString());
    }

    @Test
    public void verifyPurchaseReturnsReplyOrNull() throws Exception {
        TestSupport.reply("iap/verify", "{\"status\":1}");
        // Runs on the calling thread and returns the parsed reply; with no reply queued, it
        // returns null.
        JSONObject reply = new ServerApi(a).verifyPurchase("1", "sku1", "tok");
        assertEquals(1, reply.getInt("status"));
        assertEquals("type=1&productId=sku1&token=tok", taken("iap/verify").getBody().readUtf8());
        TestSupport.reset();
        assertNull(new ServerApi(a).verifyPurchase("1", "sku1", "tok"));
    }
}
