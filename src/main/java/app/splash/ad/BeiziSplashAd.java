/*
 * Wraps a Beizi SplashAd and keeps the Context that its cancel call needs at teardown.
 */
package app.splash.ad;

import android.content.Context;

import com.beizi.fusion.SplashAd;

import ad.AdItem;

import app.task2.TaskCallback;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class BeiziSplashAd extends AdItem<SplashAd> {

    public final Context context;
    public TaskCallback adListener;

    public BeiziSplashAd(Context context, ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Cancelling uses the stored context, so that context must still be valid here. Data is
        // cleared afterwards, so repeated calls skip cancel.
        if (this.data != null) {
            ((SplashAd) this.data).cancel(context);
            this.data = null;
        }
    }
}
