/*
 * Preloads a Tencent GDT reward video for one ad slot and master flag, and returns early when
 * AdCache already holds one. Otherwise it builds a RewardVideoAD with an anonymous listener and
 * calls loadAD. The listener reports a successful content request on onADLoad, caches the ad on
 * onVideoCached, and reports failures on onError, all through trackAdStage to AdEventReporter. The
 * show, click, completion and close callbacks publish LiveMirror reward events that carry the ad's
 * hash and eCPM.
 */
package com.albevo.player.v2.third.ad.tencen;

import android.app.Activity;

import com.albevo.fm.R;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.event.RewardEvent;
import com.albevo.player.v2.third.ad.AdEventReporter;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.track.TrackHelper;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.lanrenex.base.livemirror.LiveMirror;

import java.util.HashMap;
import java.util.Map;

public class TencenRewardAd implements AdPreloadStrategy {
    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {
        // The cache is filled only in onVideoCached here, so a hit means an earlier ad's video is
        // already cached.
        RewardVideoAD rewardVideoAD = AdCache.getInstance().getGdtRewardVideo(isMaster, adId);
        if (rewardVideoAD != null) {
            return;
        }

        // holds the ad so its own listener can reach it once created
        RewardVideoAD[] adHolder = new RewardVideoAD[1];
        // adHolder[0] is set only after the constructor returns. Any callback that runs during
        // construction would see null, which formatEcpm turns into "".
        adHolder[0] = new RewardVideoAD(activity, adId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // onADLoad reports success with the eCPM as extra, but the ad is not cached until
                // onVideoCached fires.
                trackAdStage("gdt", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), true, "", "", "", adId, TrackHelper.getHashString(adHolder[0]), formatEcpm(adHolder[0]));
            }

            @Override
            public void onVideoCached() {
                // Caching waits until the video itself is cached, so a preload that returns early
                // at the cache check always has a ready video.
                AdCache.getInstance().putGdtRewardVideo(isMaster, adId, adHolder[0]);

            }

            @Override
            public void onADShow() {
                LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                        .action("ad_exposure")
                        .adId(adId)
                        .isMaster(isMaster)
                        .hash(TrackHelper.getHashString(adHolder[0]))
                        .ecpm(formatEcpm(adHolder[0]))
                        .build());


            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                        .action("ad_click")
                        .adId(adId)
                        .isMaster(isMaster)
                        .hash(TrackHelper.getHashString(adHolder[0]))
                        .ecpm(formatEcpm(adHolder[0]))
                        .build());
            }

            @Override
            public void onVideoComplete() {
                LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                        .action("ad_completed")
                        .adId(adId)
                        .isMaster(isMaster)
                        .hash(TrackHelper.getHashString(adHolder[0]))
                        .ecpm(formatEcpm(adHolder[0]))
                        .build());
            }

            @Override
            public void onADClose() {
                LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                        .action("ad_close")
                        .adId(adId)
                        .isMaster(isMaster)
                        .hash(TrackHelper.getHashString(adHolder[0]))
                        .ecpm(formatEcpm(adHolder[0]))
                        .build());
            }

            @Override
            public void onError(AdError adError) {
                Logger.log(logTag, "tencen preload onError: " + adError.getErrorCode() + " " + adError.getErrorMsg() + " isMaster:" + isMaster);
                // The error report still carries the ad's hash and eCPM, because adHolder[0] was
                // assigned before loadAD started the request.
                trackAdStage("gdt", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, adError.getErrorMsg(), "", "", adId, TrackHelper.getHashString(adHolder[0]), formatEcpm(adHolder[0]));



            }
        });
        // Loading starts only after adHolder[0] is assigned, so load callbacks can reach the ad
        // through the holder.
        adHolder[0].loadAD();

    }
    private static final String logTag = "b";

    /**
     * A null ad gives "". Otherwise the result is the decimal text of getECPM, for example 1500
     * gives "1500".
     */
    private String formatEcpm(RewardVideoAD rewardVideoAD) {
        if (rewardVideoAD == null) {
            return "";
        }

        return String.valueOf(rewardVideoAD.getECPM());
    }

    @Override
    public void trackAdStage(String platform, boolean isMaster, String stage, boolean success, String message, String aladdinId, String seller, String bid, String hash, String extra) {
        // Forwards to AdEventReporter with this instance as the source. The anonymous listener
        // reaches this method through the enclosing instance.
        AdEventReporter.report(this, platform, isMaster, stage, success, message, aladdinId, seller, bid, hash, extra);
    }

}
