/*
 * Listener for rewarded ads started by AdManager.loadRewardedAd. It forwards click, close, load,
 * failure and reward events for its ad id to Unity, and removes the id from AdManager.loadedAds
 * when a load ends so the id can be loaded again. Unlike AdEventListener, onAdReady clears the id
 * without telling Unity, and click analytics are sent only while the player activity is set.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import sdk.core.ads.mediation.ad.AdItem;
import sdk.core.ads.mediation.listener.AdListener;
import sdk.core.ads.mediation.model.AdSource;

final class RewardAdListener implements AdListener {

    final int adId;

    RewardAdListener(int adId) {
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
        if (AdManager.getActivity() != null) {
            FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
            FirebaseAnalyticsHelper.sendAdClickEvent(adId);
        }
    }


    @Override
    public void onAdClosed() {
        UnityAdBridge.onAdClosed(adId);
    }

    @Override
    public void onAdReady(AdItem adInfo) {
        // Clears the in-flight mark but sends no OnAdLoaded, so Unity hears of a load only through
        // onAdLoaded.
        AdManager.loadedAds.remove(adId);
    }

    @Override
    public void onAdLoaded(AdSource source) {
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
