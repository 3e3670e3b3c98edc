/*
 * Wraps a GDT SplashAD and its AdConfig. Unlike the sibling wrappers, the AdConfig is the second
 * constructor argument. Teardown sends a loss notice for unused scalable ads.
 */
package app.splash.ad;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.qq.e.ads.splash.SplashAD;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

public final class GdtSplashAd extends AdItem<SplashAD> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;

    public GdtSplashAd(ad.model.AdItem adItem, AdConfig adConfig, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = adConfig;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            if (scalable && !consumed) {
                double leftAmount = RandomScaler.randomIncrease(ecpm);
                // The loss price is truncated to int, so a scaled value of 12.7 is sent and logged
                // as 12. The remaining arguments are passed as fixed values.
                data.sendLossNotification((int) leftAmount, 1, "");
                AdLogger.log("gdt splash loss:" + (int) leftAmount);
            }
            this.data = null;
        }
    }
}
