/*
 * Loads and shows an SDK rewarded video and forwards its events to the RewardAdCallback passed to
 * the latest showAd. The SDK object is created on the first loadAd that has ids and is reused
 * afterwards, so later loads call loadAD on the same instance with its first code id and listener.
 * showAd shows only a video that is unshown and not about to expire. Any other case reports an
 * event and starts a reload, and closing the video also reloads.
 */
package com.talrario.gdtads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.ad.RewardAdCallback;
import com.cmcm.cmgame.report.TrackUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * @Description : 激励视频接入
 */
public class GdtRewardAd {
    private static final String LOG_TAG = "gamesdk_gdtReward";

    private Activity activity;
    private RewardVideoAD rewardVideoAd;

    private String codeId;
    private String adPostId;
    private String appId;
    private String reportId;
    /**
     * Replaced on every showAd. The listener reads this field when each event fires, so events go
     * to the most recent caller, or nowhere while it is null.
     */
    private RewardAdCallback callback;

    public GdtRewardAd(Activity activity) {
        this.activity = activity;
    }


    public void loadAd(String appId, String codeId, String adPostId, String reportId) {
        this.appId = appId;
        this.codeId = codeId;
        this.adPostId = adPostId;
        this.reportId = reportId;
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.codeId)) {
            new StringBuilder().append("loadAd param error and mAppId: ").append(this.appId)
                    .append(" mCodeId: ").append(this.codeId);
            // Missing ids are reported, and nothing is created or loaded.
            reportEvent((byte) 28);
            return;
        }

        // The SDK object and its listener are made once, so a later loadAd with a different code
        // id still loads on the first instance.
        if (null == rewardVideoAd) {
            rewardVideoAd = new RewardVideoAD(activity, codeId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADShow() {
                    reportEvent((byte) 1);
                    if (null != callback) {
                        callback.onAdShow();
                    }
                }

                @Override
                public void onADExpose() {
                    reportEvent((byte) 6);
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    reportEvent((byte) 23);
                    if (null != callback) {
                        callback.onReward();
                    }
                }

                @Override
                public void onADClick() {
                    reportEvent((byte) 2);
                    if (null != callback) {
                        callback.onAdClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    reportEvent((byte) 22);
                    if (null != callback) {
                        callback.onVideoComplete();
                    }
                }

                @Override
                public void onADClose() {
                    reportEvent((byte) 20);
                    if (null != callback) {
                        callback.onAdClose();
                    }
                    // Closing starts a new load so the next showAd can find a fresh video.
                    reloadAd();
                }

                @Override
                public void onError(AdError adError) {
                    String.format("Reward onNoAD，adPostId = %s, eCode = %d, eMsg = %s", GdtRewardAd.this.codeId, adError.getErrorCode(), adError.getErrorMsg());

                    reportEvent((byte) 21);

                    // Load errors reach the callback held from the last showAd, which is null
                    // before any show.
                    if (callback != null) {
                        callback.onLoadError();
                    }
                }
            });
        }
        rewardVideoAd.loadAD();
    }

    public boolean showAd(RewardAdCallback callback) {
        this.callback = callback;
        if (this.callback != null) {
            // The callback is given the ad source before any show attempt, even when the show then
            // fails.
            this.callback.setAdSource("\u4f18\u91cf\u6c47");
        }
        if (null != rewardVideoAd && !rewardVideoAd.hasShown()) {
            // Show only while the loaded ad is still at least one second away from expiring
            long currentTimestamp = SystemClock.elapsedRealtime();
            long expireTimestamp = rewardVideoAd.getExpireTimestamp() - 1000;
            // Example: an expiry timestamp of 50,000 gives a limit of 49,000. At 48,500 the video
            // is shown; at 49,500 it falls through to the reload.
            if(currentTimestamp < expireTimestamp) {
                try {
                    rewardVideoAd.showAD();
                    return true;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "showAd: ", e);
                }
            }
        }

        // Reached when the video is missing, already shown or nearly expired, and when showAD
        // throws. Each case reports, reloads and returns false.
        reportEvent((byte) 4);
        reloadAd();
        return false;
    }

    private void reportEvent(byte action) {
        TrackUtils trackUtils = new TrackUtils();
        trackUtils.reportAdEvent(adPostId, codeId, "", action,
                "\u6e38\u620f\u6fc0\u52b1\u89c6\u9891", adPostId,
                "\u6fc0\u52b1\u89c6\u9891", "\u4f18\u91cf\u6c47");
    }

    private void reloadAd() {
        loadAd(appId, codeId, adPostId, reportId);
    }


    public void releaseActivity() {
        // Only the activity reference is dropped. The SDK object stays, and later loads still use
        // it.
        activity = null;
    }

}
