/* Stand-in for Fabric (obfuscated name f_2): its start only logs the kits it is given under the tag "Crashlytics". */
package e.a.a.a;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class f_2 {
    private f_2() {
    }

    /** Fabric.with(context, kits). */
    public static void a(Context context, Crashlytics... kits) {
        Log.i("Crashlytics", "start " + kits.length + " kit(s)");
    }
}
