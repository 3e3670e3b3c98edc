/*
 * Wraps a CSJ splash ad together with its AdConfig. On teardown it reports a bidding loss for
 * unused, scalable ads and then releases the ad.
 */
package app.splash.ad;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

public final class CsjSplashAd extends AdItem<CSJSplashAd> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;

    public CsjSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            // Only a scalable ad that was never consumed reports a loss. The price sent is
            // RandomScaler.randomIncrease applied to the inherited ecpm, and the same value is
            // logged.
            if (scalable && !consumed) {
                double leftAmount = RandomScaler.randomIncrease(ecpm);
                data.loss(leftAmount, null, null);
                AdLogger.log("tt splash lose:" + leftAmount);
            }
            this.data = null;
        }
    }
}
