// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad): plain placeholder ads, no network traffic.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

import adstub.StandInAds;

/** The splash is this view: loading fills it; once shown it dismisses itself after VIDEO_MS. */
public class PPSSplashView extends FrameLayout {
    private AdSlotParam param;
    private AdActionListener actionListener;
    private AdListener adListener;
    private boolean loaded;

    public PPSSplashView(Context context) {
        super(context);
    }

    public void setAdSlotParam(AdSlotParam param) {
        this.param = param;
    }

    public void setAdActionListener(AdActionListener l) {
        actionListener = l;
    }

    public void setAdListener(AdListener l) {
        adListener = l;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (StandInAds.noFill("huawei")) {
                adListener.onAdFailedToLoad(StandInAds.NO_FILL_CODE);
                return;
            }
            String slot = param == null || param.getAdIds() == null ? "" : String.valueOf(param.getAdIds());
            View v = StandInAds.view(getContext(), "huawei", slot);
            StandInAds.onClick(v, () -> {
                if (actionListener != null) actionListener.onAdClick();
            });
            StandInAds.onShown(v, () -> {
                if (actionListener != null) actionListener.onAdShowed();
                StandInAds.postDelayed(adListener::onAdDismissed, StandInAds.VIDEO_MS);
            });
            removeAllViews();
            addView(v);
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroyView() {
        removeAllViews();
        loaded = false;
    }
}
