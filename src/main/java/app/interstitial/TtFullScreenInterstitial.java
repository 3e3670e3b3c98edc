/*
 * Wraps a TTFullScreenVideoAd used as an interstitial, holding the SDK interaction listener, an
 * AdEventListener, the AdConfig returned by getSource and its own AdTracker. Destroying it reports
 * a loss for a scalable, unconsumed ad before dropping the ad, and then clears the interaction
 * listener.
 */
package app.interstitial;

import ad.AdItem;
import ad.listener.AdEventListener;
import ad.model.AdConfig;


import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdTracker;
import com.albevo.combine.utils.RandomScaler;

import org.json.JSONObject;

public final class TtFullScreenInterstitial extends AdItem<TTFullScreenVideoAd> {

    public TtFullScreenInterstitial(ad.model.AdItem adParams, String sid, String source, boolean bidding, JSONObject content, long timeout, boolean rtbScaling, AdConfig adConfig) {
        super(adParams, sid, source, bidding, content, timeout, rtbScaling);
        this.adConfig = adConfig;
    }

    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interstitialListener;
    public AdEventListener adListener;
    public final AdConfig adConfig;
    public final AdTracker tracker = new AdTracker();

    @Override
    public AdConfig getSource() {
        return adConfig;
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            if (scalable && !consumed) {
                // Kept as a double, unlike the int-truncated loss in GdtInterstitial; the value
                // comes from RandomScaler.randomIncrease applied to ecpm.
                double loss = RandomScaler.randomIncrease(ecpm);
                data.loss(loss, null, null);
                AdLogger.log("tt interstitial :" + loss);
            }
            data = null;
        }
        // Runs even when data was already null, so the interaction listener is released on every
        // destroy.
        if (interstitialListener != null) {
            interstitialListener = null;
        }
    }

}
