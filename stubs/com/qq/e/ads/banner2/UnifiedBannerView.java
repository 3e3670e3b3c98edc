// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAd;

import adstub.StandInAds;

/** The banner is this view: loading fills it with the placeholder. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (GdtAd.noFill()) {
                listener.onNoAD(GdtAd.noFillError());
                return;
            }
            removeAllViews();
            android.view.View v = StandInAds.view(getContext(), GdtAd.NETWORK, posId);
            StandInAds.onClick(v, listener::onADClicked);
            StandInAds.onShown(v, listener::onADExposure);
            addView(v);
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
