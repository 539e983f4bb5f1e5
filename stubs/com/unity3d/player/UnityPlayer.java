/* Stand-in for the Unity engine's UnityPlayer: a view with a plain solid background; the lifecycle calls and
 * messages to the game are only logged under the tag "Unity". */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    /** The activity that last created a player. */
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(0xFF1E3A5F);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Logs one line: "UnitySendMessage <object> <method> <arg>". */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + arg);
    }

    public void configurationChanged(Configuration config) {
        Log.d(TAG, "configurationChanged " + config);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /** No engine here to take the event: it is not handled. */
    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    /** No engine here to take the event: it is not handled. */
    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
