/* Stand-in for the analytics SDK's ContextModule: an app context module with option flags; logs what it is given. */
package sdk.core.option;

import android.content.Context;
import android.util.Log;

public class ContextModule {
    public ContextModule(Context context, int flags) {
        Log.d("Analytics", "ContextModule flags=" + flags);
    }
}
