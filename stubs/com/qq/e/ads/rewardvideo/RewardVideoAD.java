// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.GdtAd;

import java.util.HashMap;

import adstub.StandInAds;

public class RewardVideoAD extends GdtAd {
    private final Context context;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (noFill()) {
                listener.onError(noFillError());
                return;
            }
            expireTimestamp = System.currentTimeMillis() + 30 * 60 * 1000L;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    /** Shows in the activity the ad was made with. */
    public void showAD() {
        showAD((Activity) context);
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier does not. */
    public void showAD(Activity activity) {
        shown = true;
        StandInAds.showFullScreen(activity, NETWORK, posId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    listener.onVideoComplete();
                    listener.onReward(new HashMap<>());
                }
                listener.onADClose();
            }
        });
    }
}
