/* Stand-in for the ads SDK's AdOpenedEvent, posted on EventBus when an ad of a type is ready to show (FullScreenAd.load posts it). */
package sdk.common.ads.event;

public class AdOpenedEvent {
    public final int adId;

    public AdOpenedEvent(int adId) {
        this.adId = adId;
    }
}
