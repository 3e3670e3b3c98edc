/*
 * Tracks a Huawei splash whose SDK objects live in separate fields: slotParam describes the
 * request and splashView displays it, while data is only a generic Object. isReady combines the
 * SDK's availability check with the state of the loaded view.
 */
package app.splash.ad;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.views.PPSSplashView;

import ad.AdItem;

import ad.model.AdConfig;

import app.task2.TaskCallback;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class HuaweiSplashAd extends AdItem<Object> {

    public final AdConfig sourceInfo;
    public boolean ready = false;
    public TaskCallback adListener;
    public AdSlotParam slotParam;
    public PPSSplashView splashView;

    public HuaweiSplashAd(ad.model.AdItem adItem, String appId, String sourceTag, boolean scalable, JSONObject jSONObject, long startTime, boolean useSimplify, AdConfig sourceInfo) {
        super(adItem, appId, sourceTag, scalable, jSONObject, startTime, useSimplify);
        this.sourceInfo = sourceInfo;
    }

    @Override
    public AdConfig getSource() {
        return this.sourceInfo;
    }

    /**
     * Returns true only when the view exists and reports loaded, slotParam is set, and the SDK
     * says the slot is available. isAvailable is queried before any of the other checks.
     */
    public boolean isReady(Context context) {
        boolean available = HiAdSplash.getInstance(context).isAvailable(slotParam);
        new StringBuilder().append("params available:").append(available);
        return splashView != null &&
                splashView.isLoaded() &&
                slotParam != null &&
                available;
    }

    @Override
    public void onDestroy() {
        // The view is destroyed only when data is non-null, so a wrapper whose data is already
        // cleared keeps its view.
        if (this.data != null) {
            this.data = null;
            if (this.splashView != null) {
                this.splashView.destroyView();
            }
        }
    }
}
