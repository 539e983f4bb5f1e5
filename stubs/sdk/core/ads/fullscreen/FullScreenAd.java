/*
 * Stand-in for the ads SDK's FullScreenAd: load fills at once, keeps the ad in AdStore slot 1001
 * and posts AdOpenedEvent(type); show hands it out once and posts AdClosedEvent(type).
 */
package sdk.core.ads.fullscreen;

import android.app.Activity;
import android.util.Log;

import de.greenrobot.event.EventBus;

import sdk.common.ads.event.AdClosedEvent;
import sdk.common.ads.event.AdOpenedEvent;
import sdk.core.ads.mediation.ad.AdItem;
import sdk.core.ads.store.AdStore;
import sdk.core.ads.store.AdTimestamps;

public class FullScreenAd {
    private static final int SLOT = 1001;

    private final int type;

    public FullScreenAd(Activity activity, int type) {
        this.type = type;
    }

    public void load() {
        Log.d("Ads", "FullScreenAd load type=" + type);
        AdStore.put(SLOT, new AdItem(type, null));
        EventBus.getDefault().post(new AdOpenedEvent(type));
    }

    /** Returns false when slot 1001 is empty. */
    public boolean show(int showType) {
        AdItem ad = AdStore.remove(SLOT);
        Log.d("Ads", "FullScreenAd show type=" + showType + " -> " + (ad != null));
        if (ad == null) {
            return false;
        }
        AdTimestamps.put(showType, System.currentTimeMillis());
        EventBus.getDefault().post(new AdClosedEvent(showType));
        return true;
    }
}
