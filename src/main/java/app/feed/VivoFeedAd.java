/*
 * Wraps a UnifiedVivoNativeExpressAd as an AdItem; onDestroy only drops the ad and adView
 * references and calls nothing on the SDK object.
 */
package app.feed;

import android.view.View;

import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;

import org.json.JSONObject;

import ad.AdItem;
import ad.event.AdEventListener;

public class VivoFeedAd extends AdItem<UnifiedVivoNativeExpressAd> {

    public AdEventListener adListener;
    public View adView;

    @Override
    public void onDestroy() {
        if (data != null) {
            data = null;
        }
        if (adView != null) {
            adView = null;
        }
    }

    public VivoFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
        super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
    }
}
