// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.GdtAd;

import adstub.StandInAds;

public class SplashAD extends GdtAd {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeoutMs) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandInAds.post(() -> {
            if (noFill()) listener.onNoAD(noFillError());
            else listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    /** Shows the placeholder in the container, counts down VIDEO_MS by the second, then dismisses. */
    public void showAd(ViewGroup container) {
        shown = true;
        View v = placeholder(context);
        StandInAds.onClick(v, listener::onADClicked);
        StandInAds.onShown(v, () -> {
            listener.onADPresent();
            listener.onADExposure();
            for (long left = StandInAds.VIDEO_MS; left >= 0; left -= 1000) {
                long l = left;
                StandInAds.postDelayed(() -> listener.onADTick(l), StandInAds.VIDEO_MS - left);
            }
            StandInAds.postDelayed(listener::onADDismissed, StandInAds.VIDEO_MS);
        });
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }
}
