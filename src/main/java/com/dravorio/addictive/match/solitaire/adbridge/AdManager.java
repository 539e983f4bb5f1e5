/*
 * Decides whether an ad of a given id is ready, loads it and shows it, choosing among
 * FullScreenAd, RewardAd and MediationAd by id. Every public entry point except shouldLoadOnClose
 * first needs UnityPlayerActivity.sPlayerActivity to be set and DeviceHelper.canShowAds to pass.
 * loadedAds holds ids with a rewarded or mediation load in flight, and the listeners remove an id
 * when its load finishes so it can be loaded again. Full-screen loads are throttled instead, by a
 * load time stored in preferences.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import sdk.core.ads.fullscreen.FullScreenAd;
import sdk.core.ads.mediation.AdCacheManager;
import sdk.core.ads.mediation.MediationAd;
import sdk.core.ads.mediation.model.CachedAd;
import sdk.core.ads.reward.RewardAd;
import sdk.core.ads.store.AdStore;
import sdk.core.ads.store.AdTimestamps;
import core.base.util.device.DeviceHelper;

public class AdManager {

    /**
     * Ids with a load started by preloadAd and not yet reported back; a concurrent set because
     * listener callbacks remove ids while preloadAd reads and adds them.
     */
    static Set<Integer> loadedAds = new CopyOnWriteArraySet<>();

    static Activity getActivity() {
        return UnityPlayerActivity.sPlayerActivity;
    }

    private static void recordLoadTime() {
        PrefsHelper.putLong(getActivity(), "last_ad_load_time", System.currentTimeMillis());
    }

    private static long getLastAdLoadTime() {
        return PrefsHelper.getLong(getActivity(), "last_ad_load_time");
    }

    /**
     * Always true here, so ids other than 2 are looked up under 1001 and, when supported, shown as
     * FullScreenAd.
     */
    private static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isAdLoaded(int adId) {
        if (getActivity() == null) {
            return false;
        }

        if (!DeviceHelper.canShowAds(getActivity())) {
            return false;
        }
        // Every id but 2 is checked under the shared key 1001. For example, isAdLoaded(4) looks up
        // AdStore.get(1001), while id 2 is checked under its own id.
        int realAdType = adId;
        if (isFeatureEnabled() && adId != 2) {
            realAdType = 1001;
        }
        // The cache check ignores isAdTypeSupported, so an unsupported id still counts as loaded
        // when the cache holds an entry under the mapped key.
        return (isAdTypeSupported(adId) && AdStore.get(realAdType) != null) || AdCacheManager.getInstance().getCachedAd(realAdType) != null;
    }

    public static boolean isAdLoadedWhenShow(int adId) {
        return isAdLoaded(adId);
    }

    public static boolean shouldLoadOnClose(int adId) {
        return true;
    }

    public static boolean shouldShowLoading(int adId) {
        if (getActivity() == null) {
            return false;
        }
        if (!DeviceHelper.canShowAds(getActivity())) {
            return false;
        }
        CachedAd shownAd = AdCacheManager.getInstance().getCachedAd(adId);
        // True only for a cached ad whose source platform is "am" and whose cache time is later
        // than the timestamp AdTimestamps holds for this id.
        return shownAd != null && shownAd.source != null
                && TextUtils.equals(shownAd.source.platform, "am")
                && shownAd.time > AdTimestamps.get(adId);
    }

    public static void loadAd(int adId) {
        if (getActivity() == null) {
            return;
        }

        if (!DeviceHelper.canShowAds(getActivity())) {
            return;
        }

        // Id 2 goes through preloadAd's in-flight guard, and all other ids load as full-screen ads
        // under the 30-second throttle.
        if (adId != 2) {
            loadInterstitial(adId);
        } else {
            preloadAd(adId);
        }
    }

    private static void preloadAd(int adId) {
        // Holding the set's lock makes the contains check and the later add one step, so two calls
        // for the same id start only one load.
        synchronized (loadedAds) {
            if (loadedAds.contains(adId)) {
                return;
            }

            if (isAdTypeSupported(adId)) {
                loadRewardedAd(adId);
            } else {
                MediationAd ad = new MediationAd(getActivity(), adId);
                ad.setTimeout(30000L);
                ad.setListener(new AdEventListener(adId));
                ad.load();
                loadedAds.add(adId);
            }
        }
    }

    public static boolean showAd(int adId) {
        if (getActivity() == null) {
            return false;
        }

        if (!DeviceHelper.canShowAds(getActivity())) {
            return false;
        }

        // For ids 4, 6, 7, 8 and 10 this shows a FullScreenAd, and for 2 a RewardAd. Any other id
        // falls back to a new MediationAd shown with a null container view.
        if (isAdTypeSupported(adId)) {
            if (isFeatureEnabled() && adId != 2) {
                FullScreenAd ad = new FullScreenAd(getActivity(), adId);
                return ad.show(adId);
            }
            return new RewardAd(getActivity(), adId).show();
        }
        MediationAd ad = new MediationAd(getActivity(), adId);
        return ad.show((ViewGroup) null);
    }

    public static boolean isAdTypeSupported(int adId) {
        return adId == 4 || adId == 6
                || adId == 7
                || adId == 8
                || adId == 10
                || adId == 2;
    }

    private static boolean canLoadInterstitial() {
        // Allows a load only when more than 30,000 ms have passed since the stored time. For
        // example, after a load at 100,000 ms, a call at 125,000 is refused and one at 131,000 is
        // allowed.
        return System.currentTimeMillis() - getLastAdLoadTime() > 30 * 1000;
    }

    private static void loadInterstitial(int adId) {
        if (!canLoadInterstitial()) {
            return;
        }

        FullScreenAd inter = new FullScreenAd(getActivity(), adId);
        inter.load();
        // The time is recorded right after load() is called, whether or not the load later
        // succeeds, so each attempt blocks the next for 30 seconds.
        recordLoadTime();
    }

    private static void loadRewardedAd(int adId) {
        if (getActivity() == null) {
            return;
        }

        RewardAd ad = new RewardAd(getActivity(), adId);
        ad.setListener(new RewardAdListener(adId));
        ad.load();
        // The id stays marked in flight until RewardAdListener reports ready, loaded or failed.
        loadedAds.add(adId);
    }
}
