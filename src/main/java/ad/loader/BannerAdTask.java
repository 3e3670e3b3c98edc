/*
 * Success callback for one launch-screen load. It keeps the request's arguments and, when the
 * strategy arrives, passes them together with it to the static
 * AdLoadManager.invokeLoadLaunchScreenAd.
 */
package ad.loader;

import android.app.Activity;

import com.lanrenex.base.worker.SuccessCallback;

import app.task2.RequestDispatcher;
import ad.model.AdStrategy;

public final class BannerAdTask implements SuccessCallback {

    public final AdLoadManager owner;
    /**
     * Captured when the task is built, so the loader gets the original start time, not the
     * callback time.
     */
    public final long startTime;
    public final Activity activity;
    public final int adId;
    public final int width;
    public final String channel;
    public final String postId;
    public final RequestDispatcher listener;
    public final int height;

    public BannerAdTask(AdLoadManager owner,
                 long startTime,
                 Activity activity,
                 int adId,
                 int width,
                 String channel,
                 String postId,
                 RequestDispatcher listener,
                 int height) {
        this.owner = owner;
        this.startTime = startTime;
        this.activity = activity;
        this.adId = adId;
        this.width = width;
        this.channel = channel;
        this.postId = postId;
        this.listener = listener;
        this.height = height;
    }

    @Override
    public void onSuccess(Object data) {
        // data must be an AdStrategy; any other type throws ClassCastException here, before the
        // loader is called.
        AdStrategy strategy = (AdStrategy) data;
        // Arguments follow the constructor order, with height after listener, and the strategy is
        // appended last.
        AdLoadManager.invokeLoadLaunchScreenAd(
                owner, startTime, activity, adId,
                width, channel, postId,
                listener, height, strategy
        );
    }
}
