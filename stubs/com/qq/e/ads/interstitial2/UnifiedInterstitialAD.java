// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.GdtAd;
import com.qq.e.ads.cfg.VideoOption;

import java.util.HashMap;
import java.util.Map;

import adstub.StandInAds;

public class UnifiedInterstitialAD extends GdtAd {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private android.app.Dialog dialog;
    private UnifiedInterstitialMediaListener mediaListener;
    private RewardListener rewardListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    public interface RewardListener {
        void onReward(Map<String, Object> map);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener l) {
        mediaListener = l;
    }

    public void setRewardListener(RewardListener l) {
        rewardListener = l;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (noFill()) {
                listener.onNoAD(noFillError());
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        show(activity);
    }

    public void showAsPopupWindow(Activity activity) {
        show(activity);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        close();
    }

    public void show(Activity activity) {
        shown = true;
        dialog = StandInAds.showFullScreen(activity, NETWORK, posId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
                if (mediaListener != null) mediaListener.onVideoStart();
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    if (mediaListener != null) mediaListener.onVideoComplete();
                    if (rewardListener != null) rewardListener.onReward(new HashMap<>());
                }
                listener.onADClosed();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
