/*
 * Stand-in for the ads SDK's MediationAd: load fills at once and keeps the ad in AdCacheManager
 * under its type; show hands it out once. Listener calls are posted to the main thread.
 */
package sdk.core.ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import sdk.core.ads.mediation.ad.AdItem;
import sdk.core.ads.mediation.listener.AdListener;
import sdk.core.ads.mediation.model.AdSource;
import sdk.core.ads.mediation.model.CachedAd;
import sdk.core.ads.store.AdTimestamps;

public class MediationAd {
    private final int type;
    private AdListener listener;

    public MediationAd(Activity activity, int type) {
        this.type = type;
    }

    public void setTimeout(long timeoutMs) {
        Log.d("Ads", "MediationAd setTimeout type=" + type + " ms=" + timeoutMs);
    }

    public void setListener(AdListener listener) {
        Log.d("Ads", "MediationAd setListener type=" + type);
        this.listener = listener;
    }

    public void load() {
        Log.d("Ads", "MediationAd load type=" + type);
        final AdSource source = new AdSource("stub");
        AdCacheManager.getInstance().put(type,
                new CachedAd(source, System.currentTimeMillis(), new AdItem(type, listener)));
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoaded(source));
        }
    }

    /** Returns false when no ad of this type is cached. */
    public boolean show(ViewGroup container) {
        final CachedAd cached = AdCacheManager.getInstance().remove(type);
        Log.d("Ads", "MediationAd show type=" + type + " -> " + (cached != null));
        if (cached == null) {
            return false;
        }
        AdTimestamps.put(type, System.currentTimeMillis());
        final AdListener l = cached.ad.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onAdShown(cached.ad);
                l.onRewarded();
                l.onAdClosed();
            });
        }
        return true;
    }
}
