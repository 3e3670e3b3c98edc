/*
 * Wraps a NativeTempletAd and the INativeTempletAdView rendered from it; onDestroy releases the ad
 * first, then its template view, and clears both references while adView stays set.
 */
package app.feed;

import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

import org.json.JSONObject;

import ad.AdItem;
import ad.event.AdEventListener;

public class OppoFeedAd extends AdItem<NativeTempletAd> {

    public AdEventListener adListener;
    public INativeTempletAdView templetView;
    public View adView;

    @Override
    public void onDestroy() {
        if (data != null) {
            data.destroyAd();
        }
        if (templetView != null) {
            templetView.destroy();
            templetView = null;
        }

        // Runs whether or not data was null, so after one call both references are null and a
        // repeat call does nothing.
        data = null;
    }

    public OppoFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
        super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
    }
}
