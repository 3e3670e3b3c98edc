/*
 * Wraps a TTNativeExpressAd as an AdItem, maps its interaction type to a small style code, and on
 * destroy may report a loss before releasing the SDK ad.
 */
package app.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;

import org.json.JSONObject;

import ad.AdItem;

public final class TouTiaoFeedAd extends AdItem<TTNativeExpressAd> {

	public View adView;

	public TouTiaoFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
		super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
	}

	/** The filter's action type of the SDK's interaction type: 2 for a page, 1 for a download, 0 otherwise. */
	public int getTTAdStyle(TTNativeExpressAd ad) {
		if (ad == null) return 0;
		// For example, interaction type 3 gives 2, 4 gives 1, and 5 gives 0.
		switch (ad.getInteractionType()) {
			case 2:
			case 3:
				return 2;
			case 4:
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public void onDestroy() {
		// 回传
		if (data != null) {
			// For a scalable ad that is not yet consumed, the ecpm raised by RandomScaler is
			// passed to loss as a double with no truncation, and the other two arguments are null.
			if (scalable && !consumed) {
				double newEcpm = RandomScaler.randomIncrease(ecpm);
				data.loss(newEcpm, null, null);
				AdLogger.debug("tt feed lose:" + newEcpm);
			}
			data.destroy();
			data = null;
		}
	}
}
