/* Stand-in for the networking library's request factory: makes HttpRequests for a base URL. */
package core.base.net;

import android.content.Context;

import java.util.Map;

import kit.lib.network.http.HttpRequest;

public class RequestFactory {
    public static HttpRequest createForHost(Context context, String baseUrl, HostConfig.HostType type) {
        return new HttpRequest(baseUrl, null);
    }

    public static HttpRequest createForUrl(Context context, String url) {
        return new HttpRequest(url, null);
    }

    /** A request to the game's server with the map sent as URL query parameters. */
    public static HttpRequest createWithQuery(Context context, Map<String, String> query) {
        return new HttpRequest(HostConfig.getBaseUrl(), query);
    }
}
