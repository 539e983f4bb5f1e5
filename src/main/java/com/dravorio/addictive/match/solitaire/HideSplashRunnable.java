package com.dravorio.addictive.match.solitaire;

/**
 * Calls the activity's onHideSplash and discards any exception it throws, so a failed hide never
 * reaches the caller.
 */
class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        } catch (Exception e) {
            // do nothing
        }
    }
}
