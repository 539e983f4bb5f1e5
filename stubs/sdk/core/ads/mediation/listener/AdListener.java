/* Stand-in for the ads SDK's mediation AdListener: the callbacks an ad's listener receives. */
package sdk.core.ads.mediation.listener;

import org.json.JSONObject;

import sdk.core.ads.mediation.ad.AdItem;
import sdk.core.ads.mediation.model.AdSource;

public interface AdListener {
    void onAdCompleted();

    void onAdEvent(AdItem adInfo, int errorCode, JSONObject obj);

    void onAdShown(AdItem adInfo);

    void onAdClicked(AdItem adInfo);

    void onAdClosed();

    void onAdReady(AdItem adInfo);

    void onAdLoaded(AdSource source);

    void onAdError(int errorCode, String errorType, String errorMessage);

    void onAdFailed(int errorCode);

    void onRewarded();
}
