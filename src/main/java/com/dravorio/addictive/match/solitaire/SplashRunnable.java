package com.dravorio.addictive.match.solitaire;

import android.animation.ValueAnimator;

/**
 * Finishes the splash by animating from the activity's firstPoint up to 140 over 800 ms. The last
 * stretch from 100 to 140 holds the bar full before SplashAnimListener hides the view.
 */
class SplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    SplashRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ofInt matters because the listener casts each animated value to Integer.
        ValueAnimator anim0 = ValueAnimator.ofInt(activity.firstPoint, 140);
        // 补齐进度条到140
        anim0.setDuration(800).addUpdateListener(new SplashAnimListener(this));
        anim0.start();
    }
}
