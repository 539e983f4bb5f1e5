/* Stand-in for the ads SDK's CachedAd: a mediation ad waiting in AdCacheManager. */
package sdk.core.ads.mediation.model;

import sdk.core.ads.mediation.ad.AdItem;

public class CachedAd {
    public final AdSource source;
    /** When the ad was filled, in ms since the epoch. */
    public final long time;
    public final AdItem ad;

    public CachedAd(AdSource source, long time, AdItem ad) {
        this.source = source;
        this.time = time;
        this.ad = ad;
    }
}
