/*
 * Base for the per-network interstitial wrappers. It holds the ad entry given at construction,
 * returns it from getData, leaves show to subclasses and forwards onDestroy to the entry.
 */
package ad.interstitial;

import android.app.Activity;

import org.json.JSONObject;

import ad.listener.AdEventListener;
import ad.model.FeedAdInfo;
import elralin.AdEntry;
import loader.Controller;

public abstract class InterstitialWrapper<T extends AdEntry<?>> implements Controller<T> {

    public T data;
    public FeedAdInfo adConfig;

    public InterstitialWrapper(T data) {
        this.data = data;
    }


    @Override
    public T getData() {
        return data;
    }

    /**
     * Each subclass here first stores jsonObject in data.extras and reports the start stage, then
     * tries to show the ad for activity.
     */
    public abstract void show(Activity activity, JSONObject jsonObject, AdEventListener listener);

    @Override
    public void onDestroy() {
        data.onDestroy();
    }
}
