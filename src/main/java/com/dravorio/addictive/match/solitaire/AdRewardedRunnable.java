package com.dravorio.addictive.match.solitaire;

import c.b.a.a.e_2;

import com.dravorio.addictive.match.solitaire.adbridge.UnityAdBridge;

class AdRewardedRunnable implements Runnable {
    final MyApplication app;
    final e_2 ad;

    AdRewardedRunnable(MyApplication app, e_2 ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(ad.a);
    }
}
