/*
 * Success callback for one feed load that reports to an AdSlotListener. It keeps the request's
 * arguments and, on success, forwards them with the AdStrategy to the static
 * AdLoadManager.loadFeedAd, holding no manager reference.
 */
package ad.loader;

import android.app.Activity;

import com.lanrenex.base.worker.SuccessCallback;

import ad.event.AdSlotListener;
import ad.model.AdStrategy;

import org.json.JSONObject;

public final class FullscreenAdTask implements SuccessCallback {

    public final long startTime;
    public final String requestId;
    public final JSONObject jsonObject;
    public final Activity activity;
    public final float width;
    public final float height;
    public final AdSlotListener callback;
    /**
     * The ad id is forwarded second to last, just before the strategy.
     */
    public final int adId;

    public FullscreenAdTask(long startTime,
                     String requestId,
                     JSONObject jsonObject,
                     Activity activity,
                     float width,
                     float height,
                     AdSlotListener callback,
                     int adId) {
        this.startTime = startTime;
        this.requestId = requestId;
        this.jsonObject = jsonObject;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public void onSuccess(Object data) {
        // A non-AdStrategy result throws ClassCastException before the loader runs.
        AdStrategy strategy = (AdStrategy) data;
        AdLoadManager.loadFeedAd(
                startTime, requestId, jsonObject,
                activity, width, height, callback, adId, strategy
        );
    }
}
