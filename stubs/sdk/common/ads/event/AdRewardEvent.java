/* Stand-in for the ads SDK's AdRewardEvent, posted on EventBus when an ad of a type earned its reward. */
package sdk.common.ads.event;

public class AdRewardEvent {
    public final int adId;

    public AdRewardEvent(int adId) {
        this.adId = adId;
    }
}
