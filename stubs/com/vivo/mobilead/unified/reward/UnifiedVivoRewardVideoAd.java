// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoStandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import adstub.StandInAds;

public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener l) {
        mediaListener = l;
    }

    public int getPrice() {
        return VivoStandIn.price();
    }

    public void loadAd() {
        VivoStandIn.answer(listener::onAdFailed, () -> {
            listener.onAdReady();
            if (mediaListener != null) mediaListener.onVideoCached();
        });
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier does not. */
    public void showAd(Activity activity) {
        StandInAds.showFullScreen(activity, VivoStandIn.NETWORK, params.getPositionId(), new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onAdShow();
                if (mediaListener != null) mediaListener.onVideoStart();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    if (mediaListener != null) mediaListener.onVideoCompletion();
                    listener.onRewardVerify();
                }
                listener.onAdClose();
            }
        });
    }
}
