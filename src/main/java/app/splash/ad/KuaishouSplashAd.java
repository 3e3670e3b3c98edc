/*
 * Wraps a Kuaishou splash ad with its AdConfig and an optional viewFactory that builds the ad View
 * from a given Context.
 */
package app.splash.ad;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class KuaishouSplashAd extends AdItem<KsSplashScreenAd> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;
    /**
     * Set by outside code. The caller must supply the Context, because the wrapper holds none.
     */
    public Function1<Context, View> viewFactory;

    public KuaishouSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        // Only the reference is dropped; no SDK teardown runs.
        this.data = null;
    }
}
