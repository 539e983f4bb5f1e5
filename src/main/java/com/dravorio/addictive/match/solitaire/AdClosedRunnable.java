/*
 * Runs an ad-closed event on the Unity side by passing the event's ad id to
 * UnityAdBridge.onAdClosed when the runnable executes.
 */
package com.dravorio.addictive.match.solitaire;

import sdk.common.ads.event.AdClosedEvent;

import com.dravorio.addictive.match.solitaire.adbridge.UnityAdBridge;

class AdClosedRunnable implements Runnable {
    final MyApplication app;
    final AdClosedEvent ad;

    AdClosedRunnable(MyApplication app, AdClosedEvent ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(ad.adId);
    }
}
