/* Stand-in for the ads SDK's AdClosedEvent, posted on EventBus when an ad of a type was closed. */
package sdk.common.ads.event;

public class AdClosedEvent {
    public final int adId;

    public AdClosedEvent(int adId) {
        this.adId = adId;
    }
}
