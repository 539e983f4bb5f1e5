/* Stand-in for the ads SDK's AdCacheManager: the mediation ads filled and not yet shown, by type. */
package sdk.core.ads.mediation;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.ads.mediation.model.CachedAd;

public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<Integer, CachedAd> ads = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public CachedAd getCachedAd(int type) {
        CachedAd ad = ads.get(type);
        Log.d("Ads", "getCachedAd type=" + type + " -> " + (ad != null));
        return ad;
    }

    void put(int type, CachedAd ad) {
        ads.put(type, ad);
    }

    CachedAd remove(int type) {
        return ads.remove(type);
    }
}
