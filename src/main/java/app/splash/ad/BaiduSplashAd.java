/*
 * Splash-ad wrapper that holds a Baidu SplashAd as its data, plus the AdConfig it came from, which
 * getSource returns.
 */
package app.splash.ad;

import com.baidu.mobads.sdk.api.SplashAd;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

public final class BaiduSplashAd extends AdItem<SplashAd> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;

    public BaiduSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        // The SDK ad is destroyed and then data is nulled, so a second onDestroy call does
        // nothing.
        if (this.data != null) {
            ((SplashAd) this.data).destroy();
            this.data = null;
        }
    }
}
