/*
 * Drives UnityAdBridge and the ad events on the default EventBus, and checks the messages sent to
 * the AdBridge and PaymentController objects, read back through TestSupport.unity(). Tests that
 * load or show ads start a UnityPlayerActivity first. Event tests post straight to EventBus and
 * then let the main looper run. Before each test, clearAds empties the static ad state. The last
 * two tests follow an impression out to the loopback server and to the AdStats log.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.TestSupport;
import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.ads.AdLogUtils;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

import core.base.common.util.DeviceInfo;
import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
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

import sdk.common.ads.event.AdClickEvent;
import sdk.common.ads.event.AdRevenueEvent;
import sdk.common.ads.event.AdRewardEvent;
import sdk.core.ads.store.AdStore;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Null when a test has no activity or has destroyed it itself; tearDown then skips it.
     */
    private ActivityController<UnityPlayerActivity> game;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void clearAds() {
        // AdStore slots 2 and 1001 and loadedAds are static, so they are cleared to give each test
        // nothing loaded.
        AdStore.remove(2);
        AdStore.remove(1001);
        AdManager.loadedAds.clear();
    }

    @After
    public void tearDown() throws Exception {
        if (game != null) {
            game.pause().stop().destroy();
        }
        TestSupport.reset();
    }

    private void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
    }

    /** Unity's ad and payment messages so far, after the looper has run. */
    private static List<String> sent() throws Exception {
        // Runs threads and the main looper for 100 ms in 50 ms steps so posted messages arrive;
        // ads() reads without waiting.
        TestSupport.run(100);
        return ads();
    }

    private static List<String> ads() {
        List<String> out = new ArrayList<>();
        for (String m : TestSupport.unity()) {
            if (m.startsWith("AdBridge") || m.startsWith("PaymentController")) {
                // Trimmed so a message with an empty argument, such as OnAdClk, compares without
                // its trailing space.
                out.add(m.trim());
            }
        }
        return out;
    }

    private static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void rewardAdType2LoadsShowsRewardsCloses() throws Exception {
        startGame();
        UnityAdBridge.loadAd(2);
        assertEquals(l("AdBridge(Clone) OnAdLoaded 2"), sent());
        assertTrue(AdStore.get(2).listener instanceof RewardAdListener);
        assertTrue(UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.showAd(2);
        // sent() returns every message so far, so the list grows: showing a rewarded ad adds
        // OnAdRewarded and then OnAdClosed.
        assertEquals(l("AdBridge(Clone) OnAdLoaded 2", "AdBridge(Clone) OnAdRewarded 2",
                "AdBridge(Clone) OnAdClosed 2"), sent());
        assertFalse(UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.loadAd(2); // the pending mark was cleared on load
        assertTrue(UnityAdBridge.isAdLoaded(2));
    }

    @Test
    public void fullScreenAdLoadsAtMostOnceIn30s() throws Exception {
        startGame();
        UnityAdBridge.loadAd(4);
        assertEquals(l("AdBridge(Clone) OnAdLoaded 4"), sent());
        assertTrue(UnityAdBridge.isAdLoaded(4));
        UnityAdBridge.showAd(4);
        assertEquals(l("AdBridge(Clone) OnAdLoaded 4", "AdBridge(Clone) OnAdClosed 4"), sent());
        UnityAdBridge.loadAd(4);
        // A second load within 30 s of the last sends nothing and leaves the ad unloaded; moving
        // last_ad_load_time 31 s back lets the next load succeed.
        assertEquals(2, sent().size());
        assertFalse(UnityAdBridge.isAdLoaded(4));
        PrefsHelper.putLong(game.get(), "last_ad_load_time", System.currentTimeMillis() - 31000);
        UnityAdBridge.loadAd(4);
        assertTrue(UnityAdBridge.isAdLoaded(4));
    }

    @Test
    public void showWithNothingLoadedSendsNothing() throws Exception {
        startGame();
        assertFalse(UnityAdBridge.isAdLoaded(2));
        assertFalse(UnityAdBridge.isAdLoaded(4));
        UnityAdBridge.showAd(2);
        UnityAdBridge.showAd(4);
        UnityAdBridge.showAd(5);
        // Showing unloaded types 2 and 4, or type 5, sends nothing.
        assertEquals(l(), sent());
    }

    @Test
    public void nothingHappensWithoutLiveActivity() throws Exception {
        startGame();
        UnityAdBridge.loadAd(2);
        sent();
        game.pause().stop().destroy();
        game = null;
        // After destroy, isAdLoaded(2) is false although AdStore still holds slot 2, and neither
        // the show nor the type-4 load sends anything or fills 1001.
        assertFalse(UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.showAd(2);
        UnityAdBridge.loadAd(4);
        assertEquals(l("AdBridge(Clone) OnAdLoaded 2"), sent());
        assertNotNull(AdStore.get(2));
        assertNull(AdStore.get(1001));
    }

    @Test
    public void revenueAbove0ReportedX100After2s() throws Exception {
        for (double r : new double[] {0, -0.5, Double.NaN, 1.239}) {
            EventBus.getDefault().post(new AdRevenueEvent(r));
        }
        // Revenues of 0, -0.5 and NaN are dropped. 1.239 is reported ×100 with the fraction cut
        // (123.9 → 123), and only 2000 ms after posting: nothing at 1999 ms, the message at 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(l(), ads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(l("PaymentController(Clone) OnAdImpressionWithBid 123"), ads());
        // Running on adds no second report.
        assertEquals(1, sent().size());
    }

    @Test
    public void clickEventAbove0Not2TellsPaymentController() throws Exception {
        for (int t : new int[] {4, 2, 0, -1}) {
            EventBus.getDefault().post(new AdClickEvent(t));
        }
        // Of types 4, 2, 0 and -1, only 4 is above 0 and not 2, so one OnAdClk is sent.
        assertEquals(l("PaymentController(Clone) OnAdClk"), sent());
    }

    @Test
    public void rewardEventTellsUnityOnALaterTurn() throws Exception {
        EventBus.getDefault().post(new AdRewardEvent(3));
        // The reward is not sent on the posting call; it arrives once the looper runs.
        assertEquals(l(), ads());
        assertEquals(l("AdBridge(Clone) OnAdRewarded 3"), sent());
    }

    @Test
    public void clickOnLoadedAdTellsUnityAndFirebase() throws Exception {
        startGame();
        UnityAdBridge.loadAd(2);
        sent();
        // Clicking the stored ad reaches the RewardAdListener attached on load, which sends
        // OnAdClicked 2.
        AdStore.get(2).click();
        for (int t = 6; t <= 8; t++) { // no load path gives 6-8 a listener: as the SDK would call one
            new RewardAdListener(t).onAdClicked(null);
        }
        assertEquals(l("AdBridge(Clone) OnAdLoaded 2", "AdBridge(Clone) OnAdClicked 2", "AdBridge(Clone) OnAdClicked 6",
                "AdBridge(Clone) OnAdClicked 7", "AdBridge(Clone) OnAdClicked 8"), sent());
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (i.msg.contains("ad_click")) {
                events.add(i.msg);
            }
        }
        // Four clicks give three ad_click events.
        assertEquals(l("logEvent shop_live_ad_click null", "logEvent shop_coin_ad_click null",
                "logEvent revive_ad_click null"), events);
    }

    @Test
    public void impressionPostsOneRecordToStatsHost() throws Exception {
        AdLogUtils.onImpression("place", 3, 2);
        // take() waits up to 5 s for log/foobar and skips other paths; if nothing arrives it
        // returns null and getMethod fails.
        RecordedRequest request = TestSupport.take("log/foobar");
        assertEquals("POST", request.getMethod());
        String appId = null;
        String data = null;
        // The body is form-encoded: each pair is split at its first '=' and the value URL-decoded,
        // and only appid and data are kept.
        for (String p : request.getBody().readUtf8().split("&")) {
            String v = URLDecoder.decode(p.substring(p.indexOf('=') + 1), "UTF-8");
            if (p.startsWith("appid=")) {
                appId = v;
            } else if (p.startsWith("data=")) {
                data = v;
            }
        }
        assertEquals("YOUR_APP_ID", appId);
        JSONArray records = new JSONObject(data).getJSONArray("data");
        assertEquals(1, records.length());
        JSONObject record = records.getJSONObject(0);
        assertEquals("place", record.getString("placement"));
        assertEquals(DeviceInfo.getDeviceId(MyApplication.instance), record.getString("source"));
        // The slot id joins the two int arguments; it has no third part.
        assertEquals("3-2", record.getString("slotId"));
        assertEquals(1, record.getInt("count"));
    }

    @Test
    public void impressionCountReachesAdStats() {
        AdLogUtils.sendImpressionLog("admob", "banner", 3);
        // The line is source, action, label, count and extra joined by spaces; the trailing space
        // shows the extra part is empty.
        assertEquals("admob imp banner 3 ", ShadowLog.getLogsForTag("AdStats").get(0).msg);
    }
}
