/*
 * Forwards ad lifecycle callbacks for one ad id to the Unity side through UnityAdBridge. When a
 * load ends as ready, loaded or failed, it removes the id from AdManager.loadedAds, so
 * AdManager.preloadAd can start a new load for it. Clicks are also reported to Firebase analytics,
 * and the completed, event, shown and error callbacks do nothing.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import sdk.core.ads.mediation.ad.AdItem;
import sdk.core.ads.mediation.listener.AdListener;
import sdk.core.ads.mediation.model.AdSource;

final class AdEventListener implements AdListener {

    final int adId;

    AdEventListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdEvent(AdItem adInfo, int errorCode, JSONObject obj) {
    }

    @Override
    public void onAdShown(AdItem adInfo) {
    }

    @Override
    public void onAdClicked(AdItem adInfo) {
        UnityAdBridge.onAdClicked(adId);
        // The return value is discarded; only the call is made, before the static
        // sendAdClickEvent.
        FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
        FirebaseAnalyticsHelper.sendAdClickEvent(adId);
    }


    @Override
    public void onAdClosed() {
        UnityAdBridge.onAdClosed(adId);
    }

    @Override
    public void onAdReady(AdItem adInfo) {
        UnityAdBridge.onAdLoaded(adId);
        AdManager.loadedAds.remove(adId);
    }

    @Override
    public void onAdLoaded(AdSource source) {
        // Both onAdReady and onAdLoaded notify Unity, so a load that fires both callbacks sends
        // OnAdLoaded twice.
        UnityAdBridge.onAdLoaded(adId);
        AdManager.loadedAds.remove(adId);
    }

    @Override
    public void onAdError(int errorCode, String errorType, String errorMessage) {
    }

    @Override
    public void onAdFailed(int errorCode) {
        UnityAdBridge.onAdFailure(adId);
        AdManager.loadedAds.remove(adId);
    }

    @Override
    public void onRewarded() {
        UnityAdBridge.onAdRewarded(adId);
    }
}
