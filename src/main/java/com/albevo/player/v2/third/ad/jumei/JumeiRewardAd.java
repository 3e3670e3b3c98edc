/*
 * Preloads a reward ad through RewardAdManager and reports it under the "albevo" platform, unless
 * AdCache already holds a RewardAdModel for the same isMaster and adId pair. The request is posted
 * to the main thread through MainHandler. Its listener then reports the outcome of the content
 * request through AdEventReporter. On success the listener also stores the model in the cache.
 */
package com.albevo.player.v2.third.ad.jumei;

import android.app.Activity;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.RewardAdModel;
import com.albevo.player.v2.third.ad.AdEventReporter;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.ad.RewardAdLoadListener;
import com.albevo.player.v2.widget.ad.RewardAdManager;

import java.util.HashMap;

/**
 * 激励广告
 */
public class JumeiRewardAd implements AdPreloadStrategy {


    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {
        RewardAdModel model = AdCache.getInstance().getRewardModel(isMaster, adId);
        if (model != null) {
            return;
        }


        // The request runs later on the main-thread handler, so preload returns right away. The
        // cache check happens before posting, so two preloads made before the first load completes
        // will each send a request.
        MainHandler.handler.post(() -> requestRewardAd(params, isMaster, activity, adId, taskId));

    }

    private void requestRewardAd(HashMap<String, Object> params, boolean isMaster, Activity activity, String adId, String taskId) {

        // params is handed to the manager as received; adId and isMaster are used only for
        // tracking and for the cache key.
        RewardAdManager.getInstance().loadRewardAd(params, new RewardAdLoadListener() {
            @Override
            public void onLoadSuccess(RewardAdModel rewardAdModel) {

                // On success, the model's plan id fills aladdinId, its seller id fills seller,
                // adId fills bid, the model hash fills hash and the title fills extra. The report
                // is sent before the model is cached.
                trackAdStage("albevo", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), true, "", rewardAdModel.getPlanId(), rewardAdModel.getSellerId(), adId, TrackHelper.getHashString(rewardAdModel), rewardAdModel.getTitle());
                AdCache.getInstance().putRewardModel(isMaster, adId, rewardAdModel);
            }

            @Override
            public void onLoadFailed(String message) {
                // On failure only the message and adId are reported, and nothing is cached, so the
                // next preload tries again.
                trackAdStage("albevo", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, message, "", "", adId, "", "");

            }
        });
    }

    @Override
    public void trackAdStage(String platform, boolean isMaster, String stage, boolean success, String message, String aladdinId, String seller, String bid, String hash, String extra) {
        AdEventReporter.report(this, platform, isMaster, stage, success, message, aladdinId, seller, bid, hash, extra);
    }
}
