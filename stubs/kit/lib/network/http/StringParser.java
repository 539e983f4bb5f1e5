/* Stand-in for the networking library's body parser that gives the body as a String. */
package kit.lib.network.http;

import java.nio.charset.StandardCharsets;

public class StringParser {
    /** The body as a UTF-8 String. */
    public Object parse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
