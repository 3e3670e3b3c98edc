/*
 * Wraps a JadFeed as an AdItem; onDestroy destroys the SDK object and clears both data and adView,
 * and the null checks make a repeated call do nothing.
 */
package app.feed;

import android.view.View;

import com.jd.ad.sdk.imp.feed.JadFeed;

import org.json.JSONObject;

import ad.AdItem;
import ad.event.AdEventListener;

public final class JdFeedAd extends AdItem<JadFeed> {

    public AdEventListener adListener;
    public View adView;

    @Override
    public void onDestroy() {
        if (data != null) {
            data.destroy();
            data = null;
        }
        if (adView != null) {
            adView = null;
        }
    }

    public JdFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
        super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
    }
}
