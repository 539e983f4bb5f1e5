/* Stand-in for the utility library's identity helper: ids and flag the device has saved. */
package core.base.util.device;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the saved ids and flag from the private preferences "identity" (nothing by default). */
public class IdentityUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("identity", Context.MODE_PRIVATE);
    }

    /** {saved id, saved key}; empty strings when none is saved. */
    public static String[] getIds(Context context) {
        SharedPreferences p = prefs(context);
        return new String[] {p.getString("id", ""), p.getString("key", "")};
    }

    public static boolean isFlagged(Context context) {
        return prefs(context).getBoolean("flag", false);
    }

    /** Returns its input: no further transform is known. */
    public static String transform(String s) {
        return s;
    }
}
