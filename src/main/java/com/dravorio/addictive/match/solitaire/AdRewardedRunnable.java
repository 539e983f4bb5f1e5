/*
 * Passes a reward event's ad id to UnityAdBridge.onAdRewarded when the runnable executes, so Unity
 * can grant the reward.
 */
package com.dravorio.addictive.match.solitaire;

import sdk.common.ads.event.AdRewardEvent;

import com.dravorio.addictive.match.solitaire.adbridge.UnityAdBridge;

class AdRewardedRunnable implements Runnable {
    final MyApplication app;
    final AdRewardEvent ad;

    AdRewardedRunnable(MyApplication app, AdRewardEvent ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(ad.adId);
    }
}
