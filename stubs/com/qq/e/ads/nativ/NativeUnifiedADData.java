// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import adstub.StandInAds;

/** A self-rendered ad: the app lays out its views; the video slot gets the placeholder. */
public class NativeUnifiedADData extends GdtAd {
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId) {
        super(posId);
    }

    public void setNativeAdEventListener(NativeADEventListener l) {
        eventListener = l;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public String getTitle() {
        return NETWORK + " ad";
    }

    public String getDesc() {
        return posId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        shown = true;
        StandInAds.onShown(container, () -> {
            if (eventListener != null) eventListener.onADExposed();
        });
        if (clickViews == null) return;
        for (View v : clickViews) {
            StandInAds.onClick(v, () -> {
                if (eventListener != null) eventListener.onADClicked();
            });
        }
    }

    /** The placeholder "video" plays when shown and completes after VIDEO_MS. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener l) {
        View v = placeholder(mediaView.getContext());
        mediaView.removeAllViews();
        mediaView.addView(v);
        StandInAds.onClick(v, () -> {
            if (l != null) l.onVideoClicked();
        });
        StandInAds.onShown(v, () -> {
            if (l == null) return;
            l.onVideoInit();
            l.onVideoLoading();
            l.onVideoReady();
            l.onVideoLoaded((int) (StandInAds.VIDEO_MS / 1000));
            l.onVideoStart();
            StandInAds.postDelayed(l::onVideoCompleted, StandInAds.VIDEO_MS);
        });
    }

    /** The stand-in ads advertise no app. */
    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
    }
}
