/* Stand-in for Fabric: its start only logs the kits it is given under the tag "Crashlytics". */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
        Log.i("Crashlytics", "start " + kits.length + " kit(s)");
    }
}
