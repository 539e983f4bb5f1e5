/* Stand-in for the ads SDK's AdItem: one filled ad of a type, with the listener it was loaded with (may be null). */
package sdk.core.ads.mediation.ad;

import android.util.Log;

import de.greenrobot.event.EventBus;

import sdk.common.ads.event.AdClickEvent;
import sdk.core.ads.mediation.listener.AdListener;

public class AdItem {
    public final int type;
    public final AdListener listener;

    public AdItem(int type, AdListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * The user clicks this ad (the stand-in's only way to drive a click): its listener is told
     * onAdClicked; an ad without a listener (a full-screen ad) posts AdClickEvent(type) instead.
     */
    public void click() {
        Log.d("Ads", "click type=" + type);
        if (listener != null) {
            listener.onAdClicked(this);
        } else {
            EventBus.getDefault().post(new AdClickEvent(type));
        }
    }
}
