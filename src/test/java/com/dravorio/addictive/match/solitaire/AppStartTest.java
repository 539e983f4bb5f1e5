/*
 * Robolectric test that drives the player activity through create, start, resume and visible, then
 * checks its start screen. It checks that the static activity and application handles are set,
 * that the Unity view is the first child of its holder, and that the splash is visible with a
 * progress bar whose maximum is 100. After 3000 ms of queued work the bar must have reached at
 * least 40. The mock server starts once per class, and TestSupport.reset runs after each test.
 */
package com.dravorio.addictive.match.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void launchShowsSplashOverUnityView() throws Exception {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().visible();
        UnityPlayerActivity activity = controller.get();
        assertSame(activity, UnityPlayerActivity.sPlayerActivity);
        assertNotNull(MyApplication.instance);
        FrameLayout holder = activity.findViewById(R.id.unity_player_layout);
        assertTrue(holder.getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        ProgressBar progress = activity.findViewById(R.id.progress_loading);
        assertEquals(100, progress.getMax());
        TestSupport.run(3000);
        assertTrue(progress.getProgress() >= 40);
        // The full lifecycle is closed so that the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }
}
