/*
 * Robolectric tests of the purchase path, from Unity's calls through the billing client to the
 * messages sent back to PaymentController. A test billing client, fed by setTestProducts and
 * setTestPurchase, answers on the main looper and logs each call under the tag BillingClient,
 * which billingLogs counts. The mock server answers the iap/verify path. One test points the
 * game.server property at a socket that never replies, to exercise timeouts. Each test builds one
 * activity, and tearDown destroys it and clears the billing and server state.
 */
package com.dravorio.addictive.match.solitaire;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dravorio.addictive.match.solitaire.billing.BillingHelper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Expected PaymentController message for a paid coins_pack_1 once the object prefix is
     * stripped.
     */
    private static final String OK = "PaymentSuccess coins_pack_1";
    private static final String FAIL = "PaymentFailure";
    private ActivityController<UnityPlayerActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BillingClient.resetTestState();
        TestSupport.reset();
    }

    /**
     * With ready true, idling the main looper lets the billing connection finish, so a purchase
     * can start at once.
     */
    private void start(boolean ready) {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        if (ready) {
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void buy(String orderId, String token) {
        BillingClient.setTestPurchase(new Purchase(orderId, token, "coins_pack_1"));
        UnityPlayerActivity.buyCredits("coins_pack_1", "1");
        shadowOf(getMainLooper()).idle();
    }

    /** PaymentController's messages, after waiting (at most 5 s) for n of them. */
    private static List<String> pay(int n) throws Exception {
        List<String> out = new ArrayList<>();
        // Polls up to 101 times at 50 ms each, about 5 s, rebuilding the list from all Unity
        // messages. It returns as soon as n messages are in, or fewer on timeout.
        for (int i = 0; i <= 100 && out.size() < n; i++) {
            TestSupport.run(50);
            out.clear();
            for (String m : TestSupport.unity()) {
                if (m.startsWith("PaymentController(Clone) ")) {
                    // 25 is the length of "PaymentController(Clone) ", so only the message itself
                    // is kept.
                    out.add(m.substring(25).trim());
                }
            }
        }
        return out;
    }

    private static int billingLogs(String call) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            n += item.msg.startsWith(call) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void billingReadyGivesPricesOfTheSkuList() {
        BillingClient.setTestProducts(Arrays.asList(new SkuDetails("coins_pack_1", "$0.99"),
                new SkuDetails("remove_ads", "$2.99"), new SkuDetails("gold", "$5")));
        start(false);
        // No prices are known before the connection finishes.
        assertNull(UnityPlayerActivity.getSkuPrice("coins_pack_1"));
        assertNull(UnityPlayerActivity.getSkuDetails("coins_pack_1"));
        shadowOf(getMainLooper()).idle();
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("coins_pack_1"));
        assertEquals("$2.99", UnityPlayerActivity.getSkuDetails("remove_ads").getPrice());
        // A SKU gets a price only if it is both in the SKU list and in the product answer.
        // coins_pack_2 was not offered, and gold is not in the list.
        assertNull(UnityPlayerActivity.getSkuPrice("coins_pack_2"));
        assertNull(UnityPlayerActivity.getSkuDetails("gold"));
    }

    @Test
    public void buyFailsBeforeReadyAndWhenUnpaid() throws Exception {
        start(false);
        // Before billing is ready the buy launches no flow. Once ready, the flow launches but no
        // test purchase is set, so both attempts report failure.
        UnityPlayerActivity.buyCredits("coins_pack_1");
        assertEquals(0, billingLogs("launchBillingFlow"));
        shadowOf(getMainLooper()).idle();
        UnityPlayerActivity.buyCredits("coins_pack_1", "1");
        assertEquals(1, billingLogs("launchBillingFlow"));
        assertEquals(Arrays.asList(FAIL, FAIL), pay(2));
    }

    @Test
    public void paidConsumableWithoutVerificationAddsPacks() throws Exception {
        // Starts from 2 packs. A paid coins_pack_2 bought with flag "0" skips the server and adds
        // getPackCount, giving 3.
        MyApplication.instance.getPlayerPrefs().edit().putInt("iap_pack_count", 2).apply();
        start(true);
        BillingClient.setTestPurchase(new Purchase("GPA.1", "tok1", "coins_pack_2"));
        UnityPlayerActivity.buyCredits("coins_pack_2", "0");
        assertEquals(Arrays.asList("PaymentSuccess coins_pack_2"), pay(1));
        assertEquals(2 + BillingHelper.getPackCount("coins_pack_2"),
                MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
    }

    @Test
    public void verificationFollowsTheServersConsumptionState() throws Exception {
        start(true);
        // A consumptionState of 0 from the server counts as success.
        TestSupport.reply("iap/verify", "{\"data\":{\"consumptionState\":0}}");
        buy("GPA.1", "tok1");
        assertEquals(Arrays.asList(OK), pay(1));
        assertEquals("type=1&productId=coins_pack_1&token=tok1",
                TestSupport.take("iap/verify").getBody().readUtf8());
        TestSupport.reply("iap/verify", "{\"data\":{\"consumptionState\":1}}");
        // A consumptionState of 1 makes the second buy fail, yet tok2 is consumed once. Only the
        // first buy added a pack, so the count is 1.
        buy("GPA.2", "tok2");
        assertEquals(FAIL, pay(2).get(1));
        assertEquals(1, billingLogs("consumeAsync tok2"));
        assertEquals(1, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
    }

    @Test
    public void silentServerTimesOutOnlyThatPurchaseOnce() throws Exception {
        start(true);
        TestSupport.reply("iap/verify", "{\"data\":{\"consumptionState\":0}}");
        buy("GPA.a", "tokA");
        assertEquals(Arrays.asList(OK), pay(1));
        String server = System.getProperty("game.server");
        // A listening socket that never replies, so verification calls to it hang until they time
        // out. The property is restored in finally.
        ServerSocket silent = new ServerSocket(0, 9, InetAddress.getLoopbackAddress());
        System.setProperty("game.server", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            idleFor(2000);
            buy("GPA.b", "tokB");
            // Owned purchases come again on resume; tokB is already under verification.
            controller.pause().resume();
            // tokA's 5 s pass: its answered verification must not time out now.
            idleFor(3500);
            // At about 5.5 s tokA's 5 s window has passed, but its answered verification adds no
            // second message.
            assertEquals(Arrays.asList(OK), pay(1));
            idleFor(2000);
            // By 7.5 s tokB, sent to the silent host, has produced exactly one success despite
            // being offered again on resume.
            assertEquals(Arrays.asList(OK, OK), pay(2));
            buy("X.c", "tokC");
            idleFor(5100);
            // tokC, with order id X.c, ends in two failure messages once its 5.1 s have passed.
            assertEquals(Arrays.asList(OK, OK, FAIL, FAIL), pay(4));
        } finally {
            System.setProperty("game.server", server);
            silent.close();
        }
        pay(6); // the late answers of the silent calls, before the activity goes
    }

    @Test
    public void paidNoAdsSkuUnlocksNowAndAtNextStart() throws Exception {
        start(true);
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
        BillingClient.setTestPurchase(new Purchase("GPA.n", "tokN", "remove_ads"));
        UnityPlayerActivity.buyCredits("remove_ads");
        assertEquals(Arrays.asList("PaymentSuccess remove_ads"), pay(1));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        // The unlock is kept as removed_ad in the default preferences, so a fresh activity reports
        // it before billing is ready.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(MyApplication.instance)
                .getBoolean("removed_ad", false));
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku("remove_ads"));
        assertFalse(UnityPlayerActivity.isNoAdsPriceSku("coins_pack_1"));
        controller.pause().stop().destroy();
        start(false);
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void resumeQueriesOwnedWhenConnectedAndDestroyEnds() {
        start(false);
        // queryPurchases runs once the connection is ready and again on each resume, and destroy
        // ends the connection once.
        assertEquals(0, billingLogs("queryPurchases"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, billingLogs("queryPurchases"));
        controller.pause().resume();
        assertEquals(2, billingLogs("queryPurchases"));
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(1, billingLogs("endConnection"));
    }

    @Test
    public void purchaseSuccessLogsThePurchase() {
        start(false);
        // purchaseSuccess logs through AppEventsLogger in USD, with the JSON fields as parameters.
        UnityPlayerActivity.purchaseSuccess("0.99", "{\"sku\":\"coins_pack_1\"}");
        assertEquals("logPurchase 0.99 USD {sku=coins_pack_1}",
                ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }
}
