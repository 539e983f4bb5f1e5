/* Stand-in for the networking library's HTTP response: status code and parsed content. */
package kit.lib.network.http;

public class HttpResponse {
    private final int code;
    private final Object content;

    public HttpResponse(int code, Object content) {
        this.code = code;
        this.content = content;
    }

    /** The parsed body of a 2xx reply; null otherwise. */
    public Object getContent() {
        return content;
    }

    /** The HTTP status, or -1 when the request failed. */
    public int getCode() {
        return code;
    }
}
