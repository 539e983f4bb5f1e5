/* Stand-in for the ads SDK's AdRevenueEvent, posted on EventBus with an impression's revenue. */
package sdk.common.ads.event;

public class AdRevenueEvent {
    public final double revenue;

    public AdRevenueEvent(double revenue) {
        this.revenue = revenue;
    }
}
