/*
 * Success callback for one launch-ad load. It keeps the owning manager, the integer sizes, the
 * channel and the ItemCallback, and on success forwards all of them with the received AdStrategy
 * to AdLoadManager.invokeLoadLaunchAd.
 */
package ad.loader;

import android.app.Activity;

import com.lanrenex.base.worker.SuccessCallback;

import app.listener.ItemCallback;
import ad.model.AdStrategy;

import org.json.JSONObject;

public final class InterstitialAdTask implements SuccessCallback {

    public final AdLoadManager owner;
    public final long startTime;
    /**
     * Held until the strategy arrives, so this task keeps the activity referenced for that long.
     */
    public final Activity activity;
    public final String requestId;
    public final JSONObject jsonObject;
    public final int width;
    public final int height;
    public final String channel;
    public final ItemCallback callback;
    public final int adId;

    public InterstitialAdTask(AdLoadManager owner,
                       long startTime,
                       Activity activity,
                       String requestId,
                       JSONObject jsonObject,
                       int width,
                       int height,
                       String channel,
                       ItemCallback callback,
                       int adId) {
        this.owner = owner;
        this.startTime = startTime;
        this.activity = activity;
        this.requestId = requestId;
        this.jsonObject = jsonObject;
        this.width = width;
        this.height = height;
        this.channel = channel;
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public void onSuccess(Object data) {
        // data is cast without a check, so a non-AdStrategy result throws ClassCastException.
        AdStrategy strategy = (AdStrategy) data;
        // The order matches the constructor, with width before height, and the strategy goes last.
        AdLoadManager.invokeLoadLaunchAd(
                owner, startTime, activity, requestId,
                jsonObject, width, height, channel,
                callback, adId, strategy
        );
    }
}
