/*
 * Wraps a KsFeedAd as an AdItem with its rendered view; destroying it only drops the ad reference
 * and leaves adView set.
 */
package app.feed;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

import org.json.JSONObject;

import ad.AdItem;

public final class KuaishouFeedAd extends AdItem<KsFeedAd> {

	public View adView;

	public KuaishouFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
		super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
	}

	@Override
	public void onDestroy() {
		data = null;
	}
}
