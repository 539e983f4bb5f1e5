package com.dravorio.addictive.match.solitaire;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Drives the splash progress bar from an integer animation. Values above 100 keep the bar full,
 * and reaching 140 stops the sound and hides the splash view.
 */
class SplashAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashRunnable splash;

    SplashAnimListener(SplashRunnable splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Example: a value of 120 shows progress 100 while the splash stays visible.
        int progress = value <= 100 ? value : 100;
        splash.activity.progressbar.setProgress(progress);
        if (value >= 140 && splash.activity.spView != null) {
            splash.activity.stopSound();
            splash.activity.spView.setVisibility(View.GONE);
            // Clearing the reference makes the hide run once, even though updates at 140 can
            // repeat.
            splash.activity.spView = null;
        }
    }
}
