/*
 * Success callback for one mixed feed load. It passes its stored arguments and the received
 * AdStrategy to the static AdLoadManager.loadMixFeedAd. Unlike the tasks that hold an owner, it
 * keeps no AdLoadManager reference.
 */
package ad.loader;

import android.app.Activity;

import com.lanrenex.base.worker.SuccessCallback;

import ad.model.AdStrategy;
import task.callback.TaskObserver;

import org.json.JSONObject;

public final class FloatAdTask implements SuccessCallback {

    public final long startTime;
    public final String requestId;
    public final JSONObject jsonObject;
    public final Activity activity;
    /**
     * Sizes are floats here and are forwarded unchanged.
     */
    public final float width;
    public final float height;
    public final TaskObserver callback;
    public final int adId;

    public FloatAdTask(long startTime,
                String requestId,
                JSONObject jsonObject,
                Activity activity,
                float width,
                float height,
                TaskObserver callback,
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
        // The cast throws ClassCastException if the worker delivers anything other than an
        // AdStrategy.
        AdStrategy strategy = (AdStrategy) data;
        AdLoadManager.loadMixFeedAd(
                startTime, requestId, jsonObject,
                activity, width, height, callback, adId, strategy
        );
    }
}
