/*
 * Wraps a JD JadSplash plus the View it renders. Teardown destroys the SDK ad and drops the view
 * reference.
 */
package app.splash.ad;

import android.view.View;

import com.jd.ad.sdk.imp.splash.JadSplash;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class JdSplashAd extends AdItem<JadSplash> {
    public final AdConfig sourceInfo;
    public TaskCallback adListener;
    public View adView;

    public JdSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        // The SDK destroy runs only once because data is cleared after it. adView is still
        // released even when data was already null.
        if (this.data != null) {
            ((JadSplash) this.data).destroy();
            this.data = null;
        }
        if (this.adView != null) {
            this.adView = null;
        }
    }
}
