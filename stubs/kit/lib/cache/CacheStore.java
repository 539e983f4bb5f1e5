/* Stand-in for the library's response cache: message bytes kept in memory by key and args. */
package kit.lib.cache;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory cache of serialized messages; the group is accepted but all entries share one map. */
public class CacheStore {
    private static final Map<List<String>, CacheEntry> ENTRIES = new ConcurrentHashMap<>();

    public static void put(String group, long ttlMillis, MessageMicro msg, String key, String... args) {
        ENTRIES.put(keyOf(key, args),
                new CacheEntry(msg.toByteArray(), System.currentTimeMillis() + ttlMillis));
    }

    /** The entry stored for key and args, or null when none or expired. */
    public static CacheEntry get(String key, String... args) {
        List<String> k = keyOf(key, args);
        CacheEntry entry = ENTRIES.get(k);
        if (entry != null && System.currentTimeMillis() > entry.expiresAt) {
            ENTRIES.remove(k, entry);
            return null;
        }
        return entry;
    }

    private static List<String> keyOf(String key, String... args) {
        List<String> k = new ArrayList<>();
        k.add(key);
        if (args != null) {
            k.addAll(Arrays.asList(args));
        }
        return k;
    }
}
