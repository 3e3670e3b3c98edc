/*
 * Wraps a Vivo UnifiedVivoSplashAd with its AdConfig and an adView field for the rendered view.
 */
package app.splash.ad;

import android.view.View;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class VivoSplashAd extends AdItem<UnifiedVivoSplashAd> {

    public final AdConfig sourceInfo;
    public TaskCallback adListener;
    public View adView;

    public VivoSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    @Override
    public void onDestroy() {
        // Only data is cleared; adView keeps its reference after teardown, unlike in JdSplashAd.
        this.data = null;
    }
}
