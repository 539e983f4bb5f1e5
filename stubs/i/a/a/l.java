/* Stand-in for the self-hosted analytics event recorder: logs each event, with its client's user groups, under "SelfAnalytics". */
package i.a.a;

import android.util.Log;

public class l {
    private final n client;

    l(n client) {
        this.client = client;
    }

    public void a(String action) {
        Log.d("SelfAnalytics", "basic " + action + " groups=" + client.userGroups);
    }

    public void b(String page) {
        Log.d("SelfAnalytics", "view " + page + " groups=" + client.userGroups);
    }

    public void a(String action, String category, String label, boolean realTime) {
        Log.d("SelfAnalytics", "event " + action + " " + category + " " + label + " realTime=" + realTime
                + " groups=" + client.userGroups);
    }
}
