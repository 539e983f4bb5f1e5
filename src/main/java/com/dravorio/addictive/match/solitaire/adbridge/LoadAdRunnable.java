/*
 * Runnable that calls AdManager.loadAd for one ad id, so UnityAdBridge can post the load to the UI
 * thread.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

final class LoadAdRunnable implements Runnable {
    final int adId;

    LoadAdRunnable(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.loadAd(adId);
    }
}
