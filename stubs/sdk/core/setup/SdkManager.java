/* Stand-in for the analytics SDK's SdkManager: logs the init call; sends nothing. */
package sdk.core.setup;

import android.content.Context;
import android.util.Log;

public class SdkManager {
    private static SdkManager instance;

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void init(AppDataBuilder builder) {
        Log.d("Analytics", "SdkManager init");
    }
}
