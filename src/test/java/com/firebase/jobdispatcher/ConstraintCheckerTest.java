/*
 * Checks ConstraintChecker's network rules against the active network reported by Robolectric's
 * ConnectivityManager shadow. The test switches that network between none, a disconnected Wi-Fi
 * network, a connected mobile network and a connected Wi-Fi network. The server is started and
 * reset here as in the app's other test classes.
 */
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
        // The detailed and coarse states are kept in agreement; type selects Wi-Fi or mobile, with
        // subtype 0 and the network marked available.
        return ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                type, 0, true, up ? State.CONNECTED : State.DISCONNECTED);
    }

    @Test
    public void networkConstraints() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ConstraintChecker checker = new ConstraintChecker(app);
        // Constraint 2 asks for any network and 1 for an unmetered one, as the results below bear
        // out; an empty array asks for nothing.
        JobInvocation none = new JobInvocation(new int[0]);
        JobInvocation any = new JobInvocation(new int[] {2});
        JobInvocation unmetered = new JobInvocation(new int[] {1});
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, only the job without constraints passes.
        assertTrue(checker.areConstraintsSatisfied(none));
        assertFalse(checker.areConstraintsSatisfied(any));
        assertFalse(checker.areConstraintsSatisfied(unmetered));
        shadowOf(cm).setActiveNetworkInfo(net(TYPE_WIFI, false));
        // A Wi-Fi network that is down counts the same as no network.
        assertFalse(checker.areConstraintsSatisfied(any));
        assertFalse(checker.areConstraintsSatisfied(unmetered));
        shadowOf(cm).setActiveNetworkInfo(net(TYPE_MOBILE, true));
        assertTrue(checker.areConstraintsSatisfied(any));
        // A connected mobile network meets 2 but not 1, so it is treated as metered.
        assertFalse(checker.areConstraintsSatisfied(unmetered));
        shadowOf(cm).setActiveNetworkInfo(net(TYPE_WIFI, true));
        assertTrue(checker.areConstraintsSatisfied(unmetered));
        // Both constraints pass together on connected Wi-Fi.
        assertTrue(checker.areConstraintsSatisfied(new JobInvocation(new int[] {1, 2})));
    }
}
