package com.dravorio.addictive.match.solitaire;

import c.b.a.a.c_2;

import com.dravorio.addictive.match.solitaire.adbridge.UnityAdBridge;

class AdClosedRunnable implements Runnable {
    final MyApplication app;
    final c_2 ad;

    AdClosedRunnable(MyApplication app, c_2 ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(ad.a);
    }
}
