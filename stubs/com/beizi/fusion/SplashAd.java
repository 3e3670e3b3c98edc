// Stand-in for the Beizi ad SDK (com.beizi.fusion): plain placeholder ads, no network traffic.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

public class SplashAd {
    private final Context context;
    private final String adId;
    private final AdListener listener;
    private View view;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeoutMs) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int height, int width) {
        StandInAds.post(() -> {
            if (StandInAds.noFill("beizi")) listener.c(StandInAds.NO_FILL_CODE);
            else listener.d();
        });
    }

    /** Shows the placeholder in the container, counts down VIDEO_MS by the second, then dismisses. */
    public void show(ViewGroup container) {
        View v = StandInAds.view(context, "beizi", adId);
        view = v;
        StandInAds.onClick(v, listener::a);
        StandInAds.onShown(v, () -> {
            listener.e();
            for (long left = StandInAds.VIDEO_MS; left > 0; left -= 1000) {
                long l = left;
                StandInAds.postDelayed(() -> listener.f(l), StandInAds.VIDEO_MS - left);
            }
            StandInAds.postDelayed(listener::b, StandInAds.VIDEO_MS);
        });
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the splash down without a dismiss callback. */
    public void cancel(Context context) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
