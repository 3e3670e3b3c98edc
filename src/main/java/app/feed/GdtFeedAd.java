/*
 * Wraps a NativeExpressADView as an AdItem and, when destroyed, may report a loss before releasing
 * the SDK view.
 */
package app.feed;

import android.view.View;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.json.JSONObject;

import ad.AdItem;
import ad.event.AdEventListener;

public final class GdtFeedAd extends AdItem<NativeExpressADView> {

    public AdEventListener adListener;
    public View adView;


    @Override
    public void onDestroy() {
        // 回传
        if (data != null) {
            // For a scalable ad that is not yet consumed, the ecpm is raised by
            // RandomScaler.randomIncrease and cast to int, which drops any fraction (12.9 becomes
            // 12), before the loss notice is sent.
            if (scalable && !consumed) {
                float newEcpm = RandomScaler.randomIncrease(ecpm);
                data.sendLossNotification((int) newEcpm, 1, "");
                AdLogger.debug("gdt feed loss:" + newEcpm);
            }
            // Clearing data after destroy makes a second onDestroy call a no-op.
            data.destroy();
            data = null;
        }
    }

    public GdtFeedAd(ad.model.AdItem response, String viewId, String materialId, boolean fetchReward, JSONObject adResponse, long bidCost, boolean scalable) {
        super(response, viewId, materialId, fetchReward, adResponse, bidCost, scalable);
    }

}
