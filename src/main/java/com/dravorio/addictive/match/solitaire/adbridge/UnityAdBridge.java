/*
 * Two-way bridge between the Unity game and the native ad code. Query methods answer synchronously
 * through AdManager, while load, show and log requests are wrapped in SafeRunnable and posted to
 * the activity's UI thread. Events from the ad listeners go back to Unity as UnitySendMessage
 * calls on the object "AdBridge(Clone)", with the ad id as a decimal string.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import android.app.Activity;

import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {
    public static boolean isAdLoaded(int type) {
        return AdManager.isAdLoaded(type);
    }

    public static boolean isAdLoadedWhenShow(int type) {
        return AdManager.isAdLoadedWhenShow(type);
    }

    public static boolean isLoadAdOnVideoClose(int type) {
        return AdManager.shouldLoadOnClose(type);
    }

    public static boolean isShowLoading(int type) {
        return AdManager.shouldShowLoading(type);
    }

    public static void loadAd(int type) {
        // Returns at once and the load runs later. When the load is skipped, for example by the
        // 30-second throttle or the in-flight guard, Unity receives no message.
        runSafelyOnUiThread(new LoadAdRunnable(type));
    }

    public static void showAd(int type) {
        // The boolean from AdManager.showAd is dropped, so Unity does not learn here whether the
        // ad was shown.
        runSafelyOnUiThread(new ShowAdRunnable(type));
    }

    public static void logMsg(String msg) {
        runSafelyOnUiThread(new LogRunnable(msg));
    }

    public static void onAdFailure(int type) {
        // The first argument must match the name of the receiving Unity object and the second the
        // name of a method on it, or the message is not delivered.
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdFailure", String.valueOf(type));
    }

    public static void onAdLoaded(int type) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdLoaded", String.valueOf(type));
    }

    public static void onAdClicked(int type) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdClicked", String.valueOf(type));
    }

    public static void onAdRewarded(int type) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdRewarded", String.valueOf(type));
    }

    public static void onAdClosed(int type) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnAdClosed", String.valueOf(type));
    }

    public static void onBannerLoaded(int type) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnBannerLoaded", String.valueOf(type));
    }

    public static void onBannerImpression(int type) {
        UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnBannerImpression", String.valueOf(type));
    }

    private static void runSafelyOnUiThread(Runnable runnable) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // With no activity the request is dropped without notice; otherwise SafeRunnable keeps an
        // exception thrown by the task from escaping the UI thread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(runnable));
    }
}
