/* Stand-in for the self-hosted analytics client: logs what it is given under "SelfAnalytics"; sends nothing. */
package i.a.a;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public class n {
    /** User groups given by a(JSONArray); l adds them to every event line. */
    JSONArray userGroups;
    private final l recorder = new l(this);

    /** Creates a client for the app id reporting to host; the caller passes null as the 4th argument. */
    public static n a(Context context, String appId, String host, Object options) {
        Log.d("SelfAnalytics", "create appId=" + appId + " host=" + host + " options=" + options);
        return new n();
    }

    /** The event recorder. */
    public l c() {
        return recorder;
    }

    public void a(boolean flag) {
        Log.d("SelfAnalytics", "flag " + flag);
    }

    public void d() {
        Log.d("SelfAnalytics", "init");
    }

    /** Sets the user groups that the next events carry. */
    public void a(JSONArray groups) {
        userGroups = groups;
    }
}
