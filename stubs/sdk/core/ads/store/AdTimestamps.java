/* Stand-in for the ads SDK's AdTimestamps: when an ad of each type was last shown (0 if never). */
package sdk.core.ads.store;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdTimestamps {
    private static final Map<Integer, Long> TIMES = new ConcurrentHashMap<>();

    public static long get(int type) {
        Long time = TIMES.get(type);
        Log.d("Ads", "AdTimestamps get type=" + type + " -> " + time);
        return time != null ? time : 0L;
    }

    public static void put(int type, long time) {
        TIMES.put(type, time);
    }
}
