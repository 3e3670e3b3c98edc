/*
 * Base for per-SDK reward ad wrappers. It holds the loaded ad entry, exposes it as the
 * Controller's data and forwards destruction to that entry. Listener lookup, showing and readiness
 * are left to the subclasses.
 */
package ad.reward;

import android.app.Activity;

import org.json.JSONObject;

import ad.model.AdConfig;
import elralin.AdEntry;
import app.adlistener.AdActionListener2;
import loader.Controller;

public abstract class RewardWrapper<T extends AdEntry<?>> implements Controller<T> {
    public T ad;
    public AdConfig listener;

    public RewardWrapper(T ad) {
        this.ad = ad;
    }

    @Override
    public T getData() {
        return ad;
    }


    public abstract AdConfig getAdListener();

    /**
     * Shows the ad; returns false when the underlying SDK ad is not available.
     */
    public abstract boolean showAd(Activity context, JSONObject jo, final AdActionListener2 listener);

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
