/* Stand-in for the ads SDK's AdClickEvent, posted on EventBus when an ad is clicked. */
package sdk.common.ads.event;

public class AdClickEvent {
    public final int clickType;

    public AdClickEvent(int clickType) {
        this.clickType = clickType;
    }
}
