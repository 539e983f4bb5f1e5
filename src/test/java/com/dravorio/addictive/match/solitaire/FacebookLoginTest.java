/*
 * Robolectric tests of the Facebook login path through UnityPlayerActivity, and of the HTTP client
 * that MyApplication builds. The loopback server starts once per class. start() builds a resumed
 * activity and installs a callback that records each outcome in told, and login() drives one login
 * to its result. tearDown destroys any activity, clears the test account and resets TestSupport so
 * that queued replies and recorded requests do not carry into the next test. The caching test uses
 * its own MockWebServer rather than the shared one.
 */
package com.dravorio.addictive.match.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.dravorio.addictive.match.solitaire.api.ApiClient;
import com.dravorio.addictive.match.solitaire.api.model.BaseResponse;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    /**
     * Name of the device header that the client adds to requests; these tests only check that it
     * is present.
     */
    private static final String DEVICE_HEADER = "WC1Qb3dlci1CeQ==";
    /**
     * Vector is synchronized, so the polling loop at the end of the first test reads a consistent
     * size however the callback is invoked.
     */
    private final List<String> told = new Vector<>();
    private ActivityController<UnityPlayerActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Stays null in a test that never calls start(), such as the caching test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Without clearing, a later test would log in with this account instead of seeing a
        // cancel.
        LoginManager.setTestAccount(null, null, null);
        TestSupport.reset();
    }

    private UnityPlayerActivity start() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        UnityPlayerActivity activity = controller.get();
        // Set after resume, so only outcomes from logins driven by the test are recorded.
        activity.gotFbInfoCallback = new UnityPlayerActivity.FbInfoCallback() {
            @Override
            public void onSuccess() {
                told.add("success");
            }

            @Override
            public void onFailure() {
                told.add("failure");
            }
        };
        return activity;
    }

    /** Unity's start of the login; the login screen's result comes back through the activity. */
    private static void login(UnityPlayerActivity activity) throws Exception {
        UnityPlayerActivity.loginFacebook();
        // The login screen was started for a result; its request code must match LoginManager's
        // for the activity to route the result back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
        // With a test account set, this RESULT_OK yields a login; without one it is treated as a
        // cancel, as the second test shows.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Gives the profile fetch and the server post time to finish before the assertions.
        TestSupport.run(200);
    }

    @Test
    public void loginStoresProfileAndPostsItToTheServer() throws Exception {
        LoginManager.setTestAccount("1001", "Ann", "Lee");
        // This reply stays set for user/login, so the ApiClient call below gets the same body.
        TestSupport.replyPlain("user/login", "{\"data\":{\"code\":7,\"token\":\"t\"}}");
        UnityPlayerActivity activity = start();
        login(activity);
        String pic = "https://graph.facebook.com/1001/picture?width=100&height=100";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("1001", prefs.getString("fb_user_id", null));
        assertEquals("Ann Lee", prefs.getString("fb_user_name", null));
        assertEquals(pic, prefs.getString("fb_user_profile_pic", null));
        assertTrue(prefs.getBoolean("got_fb_info", false));
        assertEquals(Arrays.asList("success"), told);
        // A friends request is also made, and it is seen only through the GraphRequest log.
        assertTrue(ShadowLog.getLogsForTag("GraphRequest").toString().contains("me/friends"));

        RecordedRequest request = TestSupport.take("user/login");
        assertEquals("POST", request.getMethod());
        assertNotNull(request.getHeader(DEVICE_HEADER));
        // Reserializing through org.json escapes each slash, which is why the expected URL has "/"
        // replaced by "\/".
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("{\"uniqId\":\"1001\",\"authType\":1,\"firstName\":\"Ann\",\"lastName\":\"Lee\","
                + "\"profileUrl\":\"" + pic.replace("/", "\\/") + "\"}", body.toString());

        // Parses that same reply through ApiClient's service into BaseResponse: code 7, token "t".
        BaseResponse data = ApiClient.getApiService().login(RequestBody.create(null, "{}"))
                .execute().body().getData();
        assertEquals(7, data.getCode());
        assertEquals("t", data.getToken());

        // An unparseable reply makes the second login record a success for the Facebook part and
        // then a failure for the server post.
        TestSupport.replyPlain("user/login", "down");
        login(activity);
        // Polls for up to 100 × 50 ms = 5 s and stops as soon as three outcomes are recorded.
        for (int i = 0; i < 100 && told.size() < 3; i++) {
            TestSupport.run(50);
        }
        assertEquals(Arrays.asList("success", "success", "failure"), told);
    }

    @Test
    public void cancelledOrFailedLoginResetsAndToasts() throws Exception {
        UnityPlayerActivity activity = start();
        // A result delivered straight to onActivityResult, not through a started login, shows no
        // toast.
        activity.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getLatestToast());
        // No test account is set, so this login is treated as cancelled.
        login(activity);
        assertEquals(activity.getString(R.string.sign_in_cancel), ShadowToast.getTextOfLatestToast());
        LoginManager.setTestAccount("1002", "Bo", "Ng");
        // Calls onError directly; the account set just before does not stop the failure toast or
        // the clearing of the token.
        new FacebookLoginCallback(activity).onError(new FacebookException());
        assertEquals(activity.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
        assertNull(AccessToken.getCurrentAccessToken());
        // The cancel and the error each logged one logOut.
        assertEquals(2, ShadowLog.getLogsForTag("LoginManager").stream().filter(i -> i.msg.equals("logOut")).count());
        // Neither the cancel path nor the error path reaches the info callback.
        assertTrue(told.isEmpty());
    }

    @Test
    public void httpClientRewritesCachingAndKeepsHeaders() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("a").addHeader("Pragma", "no-cache")
                .addHeader("Cache-Control", "no-store"));
        server.start();
        OkHttpClient client = MyApplication.createHttpClient();
        Response online = client.newCall(new Request.Builder().url(server.url("/a"))
                .header("X-Keep", "1").build()).execute();
        assertEquals("max-age=1800", online.header("Cache-Control"));
        assertNull(online.header("Pragma"));
        online.close();
        RecordedRequest sent = server.takeRequest();
        // A header set by the caller survives, and the device header is added next to it.
        assertEquals("1", sent.getHeader("X-Keep"));
        assertNotNull(sent.getHeader(DEVICE_HEADER));

        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees that it is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Response offline = client.newCall(new Request.Builder().url(server.url("/b")).build()).execute();
        // Offline requests are forced to the cache, which has nothing for /b.
        assertEquals(504, offline.code());
        offline.close();
        // Only /a reached the server; the offline call never left the client.
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }
}
