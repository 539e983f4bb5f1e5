/* Stand-in for MultiDex.install: on the JVM all classes are on one class path, so there is nothing to do. */
package b.n;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
