/*
 * Wraps a Qumeng IMultiAdObject with its AdConfig and a mutable sdkName. Unlike the other splash
 * wrappers it has no listener field, and teardown only drops the reference.
 */
package app.splash.ad;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.AdItem;

import ad.model.AdConfig;

import org.json.JSONObject;

public final class QumengSplashAd extends AdItem<IMultiAdObject> {

    public String sdkName;
    public final AdConfig sourceInfo;

    public QumengSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }
}
