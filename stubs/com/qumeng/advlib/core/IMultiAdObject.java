// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): plain placeholder ads, no network traffic.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;

public class IMultiAdObject {
    static final String NETWORK = "qumeng";
    private final String slotId;

    IMultiAdObject(String slotId) {
        this.slotId = slotId;
    }

    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String reason);
    }

    public interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    public int getECPM() {
        return StandInAds.ecpm(NETWORK);
    }

    /** 4: video, so the placeholder view stands where the video would. */
    public int getMaterialType() {
        return 4;
    }

    /** 1: opens a landing page (no app download). */
    public int getInteractionType() {
        return 1;
    }

    public int getPutType() {
        return 1;
    }

    public String getTitle() {
        return NETWORK + " ad " + slotId;
    }

    /** No images: nothing is downloaded. */
    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public View getVideoView(Activity activity) {
        return StandInAds.view(activity, NETWORK, slotId);
    }

    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener l) {
        StandInAds.onShown(container, l::onADExposed);
        for (View v : clickViews) StandInAds.onClick(v, l::onAdClick);
    }

    /** Shows the placeholder in the container; it times out after VIDEO_MS. */
    public void showSplashView(ViewGroup container, SplashEventListener l) {
        View v = StandInAds.view(container.getContext(), NETWORK, slotId);
        StandInAds.onClick(v, l::onObClicked);
        StandInAds.onShown(v, () -> {
            l.onObShow();
            StandInAds.postDelayed(l::onObTimeOver, StandInAds.VIDEO_MS);
        });
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener l) {
        StandInAds.showFullScreen(activity, NETWORK, slotId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                l.onADExposed();
            }

            @Override
            public void onClick() {
                l.onAdClick();
            }

            @Override
            public void onClose(boolean completed) {
                l.onAdClose(new Bundle());
            }
        });
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier skips it. */
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener l) {
        StandInAds.showFullScreen(activity, NETWORK, slotId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                l.onAdShow(new Bundle());
            }

            @Override
            public void onClick() {
                l.onAdClick(new Bundle());
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    l.onVideoComplete(new Bundle());
                    l.onReward(new Bundle());
                } else {
                    l.onSkippedVideo(new Bundle());
                }
                l.onAdClose(new Bundle());
            }
        });
    }
}
