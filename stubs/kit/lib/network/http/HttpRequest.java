/* Stand-in for the networking library's HTTP request: a form POST made with HttpURLConnection. */
package kit.lib.network.http;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POSTs its parameters, url-encoded, to baseUrl + "/" + path (plus any query parameters), with
 * the added headers. execute() never throws: an IO failure gives code -1 and null content.
 */
public class HttpRequest {
    private static final int TIMEOUT_MS = 10000;

    private final String baseUrl;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private StringParser parser = new StringParser();
    private String path;
    private String contentType = "application/x-www-form-urlencoded";

    public HttpRequest(String baseUrl, Map<String, String> query) {
        this.baseUrl = baseUrl;
        if (query != null) {
            this.query.putAll(query);
        }
    }

    public void setParser(StringParser parser) {
        this.parser = parser;
    }

    /** Adds a request header, its name sent exactly as given. */
    public void addEntry(String name, String value) {
        headers.put(name, value);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Adds a form parameter; the value is sent as String.valueOf(value). */
    public void addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public HttpResponse execute() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(encode(params).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            Object content = null;
            if (code >= 200 && code < 300) {
                try (InputStream in = conn.getInputStream()) {
                    content = parser.parse(in.readAllBytes());
                }
            }
            return new HttpResponse(code, content);
        } catch (Exception e) {
            Log.w("HttpRequest", "POST " + path + " failed: " + e);
            return new HttpResponse(-1, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String url() throws Exception {
        String url = baseUrl.replaceAll("/+$", "");
        if (path != null && !path.isEmpty()) {
            url += "/" + path.replaceAll("^/+", "");
        }
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encode(query);
        }
        return url;
    }

    private static String encode(Map<String, String> map) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
