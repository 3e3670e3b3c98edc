/*
 * Forwards express video ad playback events to an AdEventListener for the ad inside the given
 * wrapper. Each handled SDK callback maps to one listener method, called directly with no null
 * check. Progress updates and retry clicks are ignored.
 */
package adlistener;

import ad.event.AdEventListener;


import app.feed.TouTiaoFeedAd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲 视频广告事件监听
 */
public class TtNativeVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    public final TouTiaoFeedAd ad;
    public final AdEventListener adCallback;

    public TtNativeVideoListener(ad.feed4.TouTiaoFeedAd touTiaoFeedAd, AdEventListener adCallback) {
        this.adCallback = adCallback;
        this.ad = touTiaoFeedAd.ad;
    }

    @Override
    public void onVideoLoad() {
        adCallback.onDownload(ad);
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The two codes are joined with a pipe, so error 2 with extra code 100 becomes "2|100".
        adCallback.onVideoError(ad, errorCode + "|" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        adCallback.onSkip(ad);
    }

    @Override
    public void onVideoAdPaused() {
        adCallback.onVideoStart(ad);
    }

    @Override
    public void onVideoAdContinuePlay() {
        adCallback.onVideoComplete(ad);
    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onVideoAdComplete() {
        adCallback.onReward(ad);
    }

    @Override
    public void onClickRetry() {

    }
}
