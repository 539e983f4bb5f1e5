/* Stand-in for the analytics SDK's EventCallback: the SDK hands its own events to the app to report. */
package sdk.core.api.callback;

import android.os.Bundle;

public interface EventCallback {
    void trackEvent(String category, String action, String label);

    void trackFirebaseEvent(String eventType, Bundle extra);
}
