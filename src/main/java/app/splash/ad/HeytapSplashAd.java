/*
 * Wraps a Heytap HotSplashAd with its AdConfig. onDestroy calls destroyAd before clearing data, so
 * the SDK releases the ad once.
 */
package app.splash.ad;

import com.heytap.msp.mobad.api.ad.HotSplashAd;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

public class HeytapSplashAd extends AdItem<HotSplashAd> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;

    public HeytapSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void onDestroy() {
        // The null check stops a second onDestroy from calling destroyAd on an ad that is already
        // released.
        if (this.data != null) {
            ((HotSplashAd) this.data).destroyAd();
            this.data = null;
        }
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }
}
