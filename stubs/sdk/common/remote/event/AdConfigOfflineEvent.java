/* Stand-in for the ads SDK's AdConfigOfflineEvent, posted on EventBus when the offline ad config was loaded. */
package sdk.common.remote.event;

public class AdConfigOfflineEvent {
    /** Whether the config differs from the one before. */
    public final boolean changed;

    public AdConfigOfflineEvent(boolean changed) {
        this.changed = changed;
    }
}
