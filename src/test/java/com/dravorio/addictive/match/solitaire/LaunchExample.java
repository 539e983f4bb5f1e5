package com.dravorio.addictive.match.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.GameServerStandIn;

/**
 * The launch example: does the host's part. Starts the stand-in of the game's server, points
 * game.server at it, lets Robolectric create MyApplication, creates, starts and resumes
 * UnityPlayerActivity, lets the looper and background work run, and writes target/launch.png.
 * Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port. The address must be set before the activity makes its first
        // request.
        System.setProperty("game.server", GameServerStandIn.start(0));
    }

    @AfterClass
    public static void stopServer() {
        GameServerStandIn.stop();
    }

    @Test
    public void launch() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class)
                .create().start().resume().visible().get();
        // 30 rounds advance the looper 100 ms and also sleep 100 ms of real time, about 3 s, so
        // background threads move on too.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done by visible(). Native graphics mode makes the drawn
        // pixels real.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launch: wrote target/launch.png");
    }
}
