/*
 * Stand-in for the ads SDK's RewardAd: load fills at once and keeps the ad, with its listener, in
 * AdStore under its type; show hands it out once. Listener calls are posted to the main thread.
 */
package sdk.core.ads.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import sdk.core.ads.mediation.ad.AdItem;
import sdk.core.ads.mediation.listener.AdListener;
import sdk.core.ads.mediation.model.AdSource;
import sdk.core.ads.store.AdStore;
import sdk.core.ads.store.AdTimestamps;

public class RewardAd {
    private final int type;
    private AdListener listener;

    public RewardAd(Activity activity, int type) {
        this.type = type;
    }

    public void setListener(AdListener listener) {
        Log.d("Ads", "RewardAd setListener type=" + type);
        this.listener = listener;
    }

    public void load() {
        Log.d("Ads", "RewardAd load type=" + type);
        AdStore.put(type, new AdItem(type, listener));
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoaded(new AdSource("stub")));
        }
    }

    /** Returns false when no ad of this type is stored. */
    public boolean show() {
        final AdItem ad = AdStore.remove(type);
        Log.d("Ads", "RewardAd show type=" + type + " -> " + (ad != null));
        if (ad == null) {
            return false;
        }
        AdTimestamps.put(type, System.currentTimeMillis());
        final AdListener l = ad.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onAdShown(ad);
                l.onRewarded();
                l.onAdClosed();
            });
        }
        return true;
    }
}
