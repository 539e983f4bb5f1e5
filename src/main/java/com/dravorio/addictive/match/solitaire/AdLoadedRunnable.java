/*
 * Runs an ad-opened event on the Unity side by passing its ad id to UnityAdBridge.onAdLoaded when
 * the runnable executes.
 */
package com.dravorio.addictive.match.solitaire;

import sdk.common.ads.event.AdOpenedEvent;

import com.dravorio.addictive.match.solitaire.adbridge.UnityAdBridge;

class AdLoadedRunnable implements Runnable {
    final MyApplication app;
    final AdOpenedEvent ad;

    AdLoadedRunnable(MyApplication app, AdOpenedEvent ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(ad.adId);
    }
}
