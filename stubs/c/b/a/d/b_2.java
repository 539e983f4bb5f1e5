/* Stand-in for the ads SDK's ad stats reporter: logs what it is given under "AdStats"; sends nothing. */
package c.b.a.d;

import android.content.Context;
import android.util.Log;

public class b_2 {
    public static void a(Context context, String source, String action, String label, int count, String extra) {
        Log.d("AdStats", source + " " + action + " " + label + " " + count + " " + extra);
    }
}
