// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAd;
import com.qq.e.comm.pi.LADI;

import adstub.StandInAds;

/** A template ad: this view holds the placeholder; exposure and clicks go to the load listener. */
public class NativeExpressADView extends FrameLayout implements LADI {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final View content;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        content = StandInAds.view(context, GdtAd.NETWORK, posId);
        addView(content);
        StandInAds.onShown(this, () -> listener.onADExposure(this));
        StandInAds.onClick(content, () -> listener.onADClicked(this));
    }

    /** What the ad shows. */
    public static final class AdData {
        private final String title;

        AdData(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getAdPatternType() {
            return GdtAd.PATTERN_VIDEO;
        }
    }

    @Override
    public int getECPM() {
        return StandInAds.ecpm(GdtAd.NETWORK);
    }

    public AdData getBoundData() {
        return new AdData(GdtAd.NETWORK + " ad " + posId);
    }

    public void render() {
        StandInAds.post(() -> listener.onRenderSuccess(this));
    }

    /** The placeholder "video" starts when shown and completes after VIDEO_MS. */
    public void setMediaListener(NativeExpressMediaListener l) {
        StandInAds.onShown(this, () -> {
            l.onVideoInit(this);
            l.onVideoLoading(this);
            l.onVideoCached(this);
            l.onVideoReady(this, StandInAds.VIDEO_MS);
            l.onVideoStart(this);
            StandInAds.postDelayed(() -> l.onVideoComplete(this), StandInAds.VIDEO_MS);
        });
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        removeAllViews();
    }
}
