// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import adstub.StandInAds;

public class HotSplashAd {
    private final String posId;
    private final IHotSplashListener listener;
    private final SplashAdParams params;
    private View view;

    public HotSplashAd(Context context, String posId, IHotSplashListener listener, SplashAdParams params) {
        this.posId = posId;
        this.listener = listener;
        this.params = params;
        StandInAds.post(() -> {
            if (HtAds.noFill()) listener.onAdFailed(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
            else listener.onAdReady();
        });
    }

    /** Covers the activity with the placeholder and counts down VIDEO_MS; the skip view closes it. */
    public void showAd(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        view = StandInAds.view(activity, HtAds.NETWORK, posId);
        StandInAds.onClick(view, listener::onAdClick);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null && params.skipView != null) {
            root.addView(params.skipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            StandInAds.onClick(params.skipView, this::dismiss);
            if (params.clickViews != null) {
                for (View v : params.clickViews) StandInAds.onClick(v, this::dismiss);
            }
        }
        listener.onAdShow("");
        if (params != null && params.skipView != null) params.skipView.startCountDown(StandInAds.VIDEO_MS);
        StandInAds.postDelayed(this::dismiss, StandInAds.VIDEO_MS);
    }

    private void dismiss() {
        if (view == null) return;
        ViewGroup root = (ViewGroup) view.getParent();
        if (root != null) {
            root.removeView(view);
            if (params != null && params.skipView != null) root.removeView(params.skipView);
        }
        view = null;
        listener.onAdDismissed();
    }

    public void destroyAd() {
        view = null;
    }
}
