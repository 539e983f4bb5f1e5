package com.firebase.jobdispatcher;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import com.dravorio.addictive.match.solitaire.TestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConstraintCheckerTest {
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static NetworkInfo net(int type, boolean up) {
        return ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                type, 0, true, up ? State.CONNECTED : State.DISCONNECTED);
    }

    @Test
    public void networkConstraints() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ConstraintChecker checker = new ConstraintChecker(app);
        t none = new t(new int[0]);
        t any = new t(new int[] {2});
        t unmetered = new t(new int[] {1});
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(checker.a(none));
        assertFalse(checker.a(any));
        assertFalse(checker.a(unmetered));
        shadowOf(cm).setActiveNetworkInfo(net(TYPE_WIFI, false));
        assertFalse(checker.a(any));
        assertFalse(checker.a(unmetered));
        shadowOf(cm).setActiveNetworkInfo(net(TYPE_MOBILE, true));
        assertTrue(checker.a(any));
        assertFalse(checker.a(unmetered));
        shadowOf(cm).setActiveNetworkInfo(net(TYPE_WIFI, true));
        assertTrue(checker.a(unmetered));
        assertTrue(checker.a(new t(new int[] {1, 2})));
    }
}
