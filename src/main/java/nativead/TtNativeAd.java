/*
 * Wraps a TTNativeAd in the shared AdItem model and releases the SDK object when the item is
 * destroyed.
 */
package nativead;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;

import org.json.JSONObject;

import ad.AdItem;


public final class TtNativeAd extends AdItem<TTNativeAd> {

    @Override
    public void onDestroy() {
        // The null check makes repeat onDestroy calls do nothing, since data is cleared at the
        // end.
        if (this.data != null) {
            // A scalable item that was never consumed first reports a loss to the SDK, using the
            // value RandomScaler.randomIncrease returns for this item's ecpm, and logs that value.
            if (this.scalable && !this.consumed) {
                double ecpm = RandomScaler.randomIncrease(this.ecpm);
                this.data.loss(ecpm, null, null);
                AdLogger.log("tt native interstitial:" + ecpm);
            }
            this.data.destroy();
            this.data = null;
        }
    }

    public TtNativeAd(ad.model.AdItem adItem,
                      String sourceType,
                      String adType,
                      boolean mimic,
                      JSONObject adTracking,
                      long fetchTimestamp,
                      boolean lossNotification) {
        super(adItem, sourceType, adType, mimic, adTracking, fetchTimestamp, lossNotification);
    }
}
