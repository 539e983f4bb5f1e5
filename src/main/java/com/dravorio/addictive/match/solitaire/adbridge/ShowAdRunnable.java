/*
 * Runnable that calls AdManager.showAd for one ad id and discards its result, for UnityAdBridge to
 * post to the UI thread.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

final class ShowAdRunnable implements Runnable {
    final int adId;

    ShowAdRunnable(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.showAd(adId);
    }
}
