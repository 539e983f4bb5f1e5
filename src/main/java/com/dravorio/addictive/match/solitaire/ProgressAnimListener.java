/*
 * Copies each integer value from a ValueAnimator into the activity's progress bar.
 */
package com.dravorio.addictive.match.solitaire;

import android.animation.ValueAnimator;

class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressAnimListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type throws ClassCastException here.
        int animatedValue = (Integer) animation.getAnimatedValue();
        activity.progressbar.setProgress(animatedValue);
    }
}
