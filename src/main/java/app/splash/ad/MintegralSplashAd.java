/*
 * Wraps a Mintegral MBSplashHandler with its AdConfig. Teardown only clears the handler reference
 * and makes no call into the SDK.
 */
package app.splash.ad;

import com.mbridge.msdk.out.MBSplashHandler;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

public final class MintegralSplashAd extends AdItem<MBSplashHandler> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;

    public MintegralSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        if (this.data != null) {
            this.data = null;
        }
    }
}
