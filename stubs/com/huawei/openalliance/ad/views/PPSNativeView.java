// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad): plain placeholder ads, no network traffic.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import adstub.StandInAds;

import java.util.List;

/** The frame of a native ad: clicks on the registered views go to the click listener. */
public class PPSNativeView extends RelativeLayout {
    private OnNativeAdClickListener clickListener;

    public PPSNativeView(Context context) {
        super(context);
    }

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnNativeAdStatusChangedListener {
        void onStatusChanged();
    }

    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener l) {
        clickListener = l;
    }

    /** The ad's status never changes (no app to download). */
    public void setOnNativeAdStatusChangedListener(OnNativeAdStatusChangedListener l) {
    }

    public void register(INativeAd ad, List<View> clickViews) {
        register(ad, clickViews, null);
    }

    public void register(INativeAd ad, List<View> clickViews, NativeVideoView videoView) {
        for (View v : clickViews) {
            StandInAds.onClick(v, () -> {
                if (clickListener != null) clickListener.onClick(v);
            });
        }
        if (videoView != null) {
            videoView.removeAllViews();
            videoView.addView(StandInAds.view(getContext(), "huawei", ad.getDescription()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The stand-in ads advertise no app, so there is nothing to download. */
    public boolean register(AppDownloadButton button) {
        return false;
    }
}
