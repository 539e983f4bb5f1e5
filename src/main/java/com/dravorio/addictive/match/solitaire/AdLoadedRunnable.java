package com.dravorio.addictive.match.solitaire;

import c.b.a.a.d_2;

import com.dravorio.addictive.match.solitaire.adbridge.UnityAdBridge;

class AdLoadedRunnable implements Runnable {
    final MyApplication app;
    final d_2 ad;

    AdLoadedRunnable(MyApplication app, d_2 ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(ad.a);
    }
}
