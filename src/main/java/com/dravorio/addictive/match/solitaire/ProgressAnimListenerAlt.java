package com.dravorio.addictive.match.solitaire;

import android.animation.ValueAnimator;

class ProgressAnimListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressAnimListenerAlt(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        activity.progressbar.setProgress(animatedValue);
    }
}
