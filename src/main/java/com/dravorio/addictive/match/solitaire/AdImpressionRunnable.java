/*
 * Converts an ad revenue event into a whole-number amount and sends it to the Unity
 * PaymentController object's OnAdImpressionWithBid handler as a string.
 */
package com.dravorio.addictive.match.solitaire;

import sdk.common.ads.event.AdRevenueEvent;

import com.unity3d.player.UnityPlayer;

class AdImpressionRunnable implements Runnable {
    final MyApplication app;
    final AdRevenueEvent ad;

    AdImpressionRunnable(MyApplication app, AdRevenueEvent ad) {
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Multiplies by 100 and truncates toward zero, so a revenue of 0.0157 becomes 1.57 and
        // then 1.
        int cardRevenue = (int) (ad.revenue * 100);
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "OnAdImpressionWithBid", "" + cardRevenue);
    }
}
