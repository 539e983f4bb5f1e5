/* Stand-in for the utility library's Base64 helper; decode leaves the project's hidden literals as they are. */
package core.base.util.codec;

import android.util.Base64;

public class Base64Util {
    /** Returns s unchanged: it is only used on the project's hidden literals, which stay encoded. */
    public static String decode(String s, String charset) {
        return s;
    }

    /** Standard Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
