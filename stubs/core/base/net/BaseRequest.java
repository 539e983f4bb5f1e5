/* Stand-in for the networking library's base request: build, execute and parse, with a cache fallback. */
package core.base.net;

import android.content.Context;
import android.util.Log;

import kit.lib.cache.CacheEntry;
import kit.lib.cache.CacheStore;
import kit.lib.network.http.HttpResponse;

/**
 * A request whose path is its response key. Subclasses build the HTTP call, parse its reply and
 * rebuild a result from a cached entry.
 */
public abstract class BaseRequest<T> {
    protected Context context;
    private final String responseKey;

    public BaseRequest(Context context, String responseKey) {
        this.context = context;
        this.responseKey = responseKey;
    }

    protected abstract HttpResponse buildRequest(String responseKey, String path, String... args);

    protected abstract T parseResponse(HttpResponse response, String responseKey, String... args);

    protected abstract T parseCache(CacheEntry cache, String responseKey, String... args);

    /**
     * Runs the request; a null result or an exception falls back to the cached entry for the same
     * key and args, when there is one.
     */
    public T send(String... args) {
        try {
            T result = parseResponse(buildRequest(responseKey, responseKey, args), responseKey, args);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            Log.w("BaseRequest", "request " + responseKey + " failed", e);
        }
        return getCache(args);
    }

    /** The cached result for these args, or null when nothing is cached. */
    public T getCache(String... args) {
        CacheEntry entry = CacheStore.get(responseKey, args);
        return entry == null ? null : parseCache(entry, responseKey, args);
    }
}
