/*
 * Wraps a TTFeedAd as an AdItem with a public adView. On destroy, a scalable ad that was never
 * consumed first reports a loss to the SDK, then the ad is destroyed and cleared, so repeated
 * calls do nothing.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;

import org.json.JSONObject;

public final class TtNativeAd extends AdItem<TTFeedAd> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    /*************************************************渲染层数据对象**************************************/

    public TtNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            if (scalable && !consumed) {
                // The loss price is ecpm passed through RandomScaler, kept here as a double rather
                // than cast.
                double loss = RandomScaler.randomIncrease(ecpm);
                data.loss(loss, null, null);
                AdLogger.log("tt native feed lose:" + loss);
            }
            data.destroy();
            data = null;
        }
    }

}
