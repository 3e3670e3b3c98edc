/*
 * Success callback for one reward video load. It forwards the stored manager, arguments and
 * received AdStrategy to AdLoadManager.invokeLoadRewardVideoAd.
 */
package ad.loader;

import android.app.Activity;

import com.lanrenex.base.worker.SuccessCallback;

import app.adlistener.MusicListener;
import ad.model.AdStrategy;

import org.json.JSONObject;

public final class RewardAdTask implements SuccessCallback {

    public final AdLoadManager owner;
    public final long startTime;

    public final Activity activity;
    public final JSONObject jsonObject;
    public final String requestId;
    public final MusicListener callback;
    public final int adId;

    /**
     * jsonObject comes before requestId here, and onSuccess passes them in that same order.
     */
    public RewardAdTask(AdLoadManager owner, long startTime, Activity activity, JSONObject jsonObject, String requestId, MusicListener callback, int adId) {
        this.owner = owner;
        this.startTime = startTime;
        this.activity = activity;
        this.jsonObject = jsonObject;
        this.requestId = requestId;
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public void onSuccess(Object data) {
        // A non-AdStrategy result throws ClassCastException before the call below.
        AdStrategy strategy = (AdStrategy) data;
        AdLoadManager.invokeLoadRewardVideoAd(
                owner, startTime, activity, jsonObject,
                requestId, callback, adId, strategy
        );
    }
}
