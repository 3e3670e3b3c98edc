/*
 * Preloads a Baidu reward video for one ad slot and master flag, and skips the request when
 * AdCache already holds one for that pair. Otherwise preload builds a RewardVideoAd around an
 * inner listener, which does the follow-up work. When the video has downloaded, the listener
 * stores the ad in AdCache and reports a successful content request. Failures go through
 * trackAdStage to AdEventReporter. The show, click, close and completion callbacks publish
 * LiveMirror reward events with empty hash and ecpm values.
 */
package com.albevo.player.v2.third.ad.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.albevo.fm.R;
import com.albevo.player.v2.event.RewardEvent;
import com.albevo.player.v2.third.ad.AdEventReporter;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.livemirror.LiveMirror;

import java.util.HashMap;

public class BaiduRewardAd implements AdPreloadStrategy {
    /**
     * Holds either the ad found in the cache or the ad started by the most recent preload call.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {
        // The cache is keyed by isMaster and adId. In this class the only put is in
        // onVideoDownloadSuccess, so a hit means that an earlier ad's video has finished
        // downloading.
        this.rewardVideoAd = AdCache.getInstance().getBaiduRewardVideo(isMaster, adId);
        if (this.rewardVideoAd != null) {
            return;
        }

        // The listener holds its own ad, so it must be assigned to the listener before load() is
        // called.
        BaiduRewardListener listener = new BaiduRewardListener(adId,isMaster,activity);
        this.rewardVideoAd = new RewardVideoAd(activity, adId, listener, true);
        listener.ad = this.rewardVideoAd;
        this.rewardVideoAd.load();
    }


    @Override
    public void trackAdStage(String platform, boolean isMaster, String stage, boolean success, String message, String aladdinId, String seller, String bid, String hash, String extra) {
        // BaiduRewardAd.this is the outer instance, so calls made from the inner listener still
        // report with the strategy object as their source.
        AdEventReporter.report(BaiduRewardAd.this,platform,isMaster, stage,success,message,aladdinId,seller,bid,hash,extra);

    }

    /**
     * A non-static inner class, so its callbacks can call the enclosing instance's trackAdStage.
     */
    class BaiduRewardListener implements RewardVideoAd.RewardVideoAdListener{
        private String adId;
        private boolean isMaster;
        private Activity activity;
        /**
         * Null until preload assigns it after construction; onVideoDownloadSuccess both caches and
         * hashes this field.
         */
        private RewardVideoAd ad;
        public BaiduRewardListener(String adId, boolean isMaster, Activity activity){
            this.adId = adId;
            this.isMaster = isMaster;
            this.activity = activity;
        }

        @Override
        public void onAdShow() {
            LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                    .action("ad_exposure")
                    .adId(adId)
                    .isMaster(isMaster)
                    .hash("")
                    .ecpm("")
                    .build());



        }

        @Override
        public void onAdClick() {
            LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                    .action("ad_click")
                    .adId(adId)
                    .isMaster(isMaster)
                    .hash("")
                    .ecpm("")
                    .build());

        }

        @Override
        public void onAdClose(float v) {
            LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                    .action("ad_close")
                    .adId(adId)
                    .isMaster(isMaster)
                    .hash("")
                    .ecpm("")
                    .build());

        }

        @Override
        public void onAdFailed(String message) {
            // Failures are reported under the render-ad stage string and carry the SDK message,
            // with adId in the bid slot and an empty hash.
            trackAdStage("baidu_union", isMaster,activity.getString(R.string.track_ad_stage_render_ad), false, message, "", "", adId, "", "");

        }

        @Override
        public void playCompletion() {
            LiveMirror.h().i("event_ky_reward",new RewardEvent.Builder()
                    .action("ad_completed")
                    .adId(adId)
                    .isMaster(isMaster)
                    .hash("")
                    .ecpm("")
                    .build());



        }

        @Override
        public void onAdSkip(float v) {

        }

        /**
         * Nothing is cached when the ad loads; caching waits for onVideoDownloadSuccess.
         */
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onVideoDownloadSuccess() {
            // The ad is cached before the success report, so the next preload for the same
            // isMaster and adId returns early.
            AdCache.getInstance().putBaiduRewardVideo(isMaster, adId, ad);
            trackAdStage("baidu_union", isMaster,activity.getString(R.string.track_ad_stage_request_ad_content), true, "", "", "", adId, TrackHelper.getHashString(ad), "");

        }

        @Override
        public void onVideoDownloadFailed() {
            // A failed download reports the content-request stage as unsuccessful, and the ad is
            // not cached, so a later preload requests again.
            trackAdStage("baidu_union", isMaster,activity.getString(R.string.track_ad_stage_request_ad_content), false, "", "", "", adId, "", "");

        }

        @Override
        public void onRewardVerify(boolean b) {

        }
    }
}
