/*
 * Wraps a loaded UnifiedInterstitialAD as an AdItem and keeps the AdConfig returned by getSource.
 * On destroy, a scalable ad that was never consumed first sends a loss notification priced by
 * RandomScaler.randomIncrease on its ecpm. The ad is then destroyed and the reference cleared.
 */
package app.interstitial;

import ad.AdItem;
import ad.listener.AdEventListener;
import ad.model.AdConfig;


import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONObject;

public final class GdtInterstitial extends AdItem<UnifiedInterstitialAD> {

    public GdtInterstitial(ad.model.AdItem adParams, String sid, String source, boolean bidding, JSONObject content, long timeout, boolean rtbScaling, AdConfig adConfig) {
        super(adParams, sid, source, bidding, content, timeout, rtbScaling);
        this.adConfig = adConfig;
    }

    public AdEventListener adListener;
    public final AdConfig adConfig;

    @Override
    public void onDestroy() {
        if (data != null) {
            if (scalable && !consumed) {
                // The cast truncates toward zero, so 123.9 becomes 123.
                int loss = (int) RandomScaler.randomIncrease(ecpm);
                data.sendLossNotification(loss, 1, "");
                AdLogger.log("gdt interstitial loss:" + loss);
            }
            data.destroy();
            // Clearing data turns any later onDestroy into a no-op.
            data = null;
        }
    }

    @Override
    public AdConfig getSource() {
        return adConfig;
    }

}
