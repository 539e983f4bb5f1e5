package com.dravorio.addictive.match.solitaire;

import c.b.a.a.a_2;

import com.unity3d.player.UnityPlayer;

class AdImpressionRunnable implements Runnable {
    final MyApplication app;
    final a_2 ad;

    AdImpressionRunnable(MyApplication app, a_2 ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        int cardRevenue = (int) (ad.a * 100);
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "OnAdImpressionWithBid", "" + cardRevenue);
    }
}
