/* Stand-in for the ads SDK's AdSource: the ad network that filled an ad. */
package sdk.core.ads.mediation.model;

public class AdSource {
    /** Ad network name; the stand-in fills every ad from "stub". */
    public final String platform;

    public AdSource(String platform) {
        this.platform = platform;
    }
}
