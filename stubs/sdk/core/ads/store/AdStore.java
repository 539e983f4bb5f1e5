/* Stand-in for the ads SDK's AdStore: rewarded and full-screen ads filled and not yet shown, by slot. */
package sdk.core.ads.store;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.ads.mediation.ad.AdItem;

public class AdStore {
    private static final Map<Integer, AdItem> ADS = new ConcurrentHashMap<>();

    public static AdItem get(int slot) {
        AdItem ad = ADS.get(slot);
        Log.d("Ads", "AdStore get slot=" + slot + " -> " + (ad != null));
        return ad;
    }

    public static void put(int slot, AdItem ad) {
        ADS.put(slot, ad);
    }

    public static AdItem remove(int slot) {
        return ADS.remove(slot);
    }
}
