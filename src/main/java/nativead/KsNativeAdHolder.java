/*
 * Wraps a KsNativeAd in the shared AdItem model, passing every constructor argument straight to
 * the base class.
 */
package nativead;

import com.kwad.sdk.api.KsNativeAd;

import org.json.JSONObject;

import ad.AdItem;


public final class KsNativeAdHolder extends AdItem<KsNativeAd> {

    public KsNativeAdHolder(ad.model.AdItem adItem,
                            String sourceType,
                            String adType,
                            boolean mimic,
                            JSONObject adTracking,
                            long fetchTimestamp,
                            boolean lossNotification) {
        super(adItem, sourceType, adType, mimic, adTracking, fetchTimestamp, lossNotification);
    }

    @Override
    public void onDestroy() {
        // Only the reference is dropped, with no release call on the KsNativeAd; data is null
        // afterwards, so later readers must check it.
        this.data = null;
    }
}
