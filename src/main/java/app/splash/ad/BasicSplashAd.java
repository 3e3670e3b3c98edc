/*
 * Splash wrapper around a BannerAd; destroying it only drops the reference.
 */
package app.splash.ad;

import ad.AdItem;

import ad.banner.BannerAd;

import app.task2.TaskCallback;

import org.json.JSONObject;

public final class BasicSplashAd extends AdItem<BannerAd> {
    public TaskCallback adListener;

    public BasicSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
    }

    @Override
    public void onDestroy() {
        // No destroy call is made on the banner; the object is simply released for garbage
        // collection.
        this.data = null;
    }
}
