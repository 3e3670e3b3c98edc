package com.albevo.player.v2.third.ad;

import android.app.Activity;

import com.albevo.player.v2.third.ad.tt.PreloadStrategyProxy;

import java.util.HashMap;

/**
 * Preloads ads of one network and reports the stages of its ad funnel.
 */
public interface AdPreloadStrategy {

    /**
     * The app-wide strategy; stage reports sent to it reach the tracker of the latest preload.
     */
    AdPreloadStrategy INSTANCE = new PreloadStrategyProxy();

    void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params);

    default void trackAdStage(String adSource, boolean isMaster, String adStage, boolean isSuccess, String error, String planId, String sellerId, String adPosition, String hash, String musicContentId) {
    }
}
