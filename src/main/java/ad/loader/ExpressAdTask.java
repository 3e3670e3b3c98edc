/*
 * Success callback for one interstitial load. It stores the owning manager and the request's
 * arguments, then passes them with the received AdStrategy to
 * AdLoadManager.invokeLoadInterstitialAd.
 */
package ad.loader;

import android.app.Activity;

import com.lanrenex.base.worker.SuccessCallback;

import ad.listener.TypedAdListener;
import ad.model.AdStrategy;

import org.json.JSONObject;

public final class ExpressAdTask implements SuccessCallback {

    public final AdLoadManager owner;
    /**
     * Kept from construction, so time spent fetching the strategy is included in whatever duration
     * is later measured from it.
     */
    public final long startTime;
    public final Activity activity;
    public final String requestId;
    public final JSONObject jsonObject;
    public final TypedAdListener callback;
    public final int adId;

    public ExpressAdTask(AdLoadManager owner,
                  long startTime,
                  Activity activity,
                  String requestId,
                  JSONObject jsonObject,
                  TypedAdListener callback,
                  int adId) {
        this.owner = owner;
        this.startTime = startTime;
        this.activity = activity;
        this.requestId = requestId;
        this.jsonObject = jsonObject;
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public void onSuccess(Object data) {
        // A non-AdStrategy result throws ClassCastException before anything is forwarded.
        AdStrategy strategy = (AdStrategy) data;
        AdLoadManager.invokeLoadInterstitialAd(
                owner, startTime, activity, requestId,
                jsonObject, callback, adId, strategy
        );
    }
}
