/*
 * Wraps an ExpressResponse as an AdItem, handing all constructor arguments to the superclass and
 * keeping the rendered view in adView.
 */
package app.feed;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;

import org.json.JSONObject;

import ad.AdItem;

public final class BaiduFeedAd extends AdItem<ExpressResponse> {

    public View adView;

    public BaiduFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
        super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
    }

    @Override
    public void onDestroy() {
        // Only the response reference is dropped; adView is left set.
        data = null;
    }

}
