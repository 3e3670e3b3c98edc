/*
 * Forwards ad-stage tracking to an AdPreloadStrategy delegate set through setPreloadStrategy,
 * while its own preload does nothing. Until a delegate is set, or after it is set back to null,
 * trackAdStage only logs a warning and the event is dropped.
 */
package com.albevo.player.v2.third.ad.tt;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.albevo.player.v2.third.ad.AdPreloadStrategy;

import java.util.HashMap;

public class PreloadStrategyProxy implements AdPreloadStrategy {
    private static final String TAG = "ILazyPreloadStrategy";
    @Nullable
    private AdPreloadStrategy preloadStrategy;


    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {
        //not need
    }

    /**
     * Replaces the delegate; passing null sends tracking back to the warning-only path.
     */
    public void setPreloadStrategy(@Nullable AdPreloadStrategy preLoadStrategy) {
        this.preloadStrategy = preLoadStrategy;
    }

    @Override
    public void trackAdStage(String adSource, boolean isMaster, String adStage, boolean isSuccess, String error, String planId, String sellerId, String adPosition, String hash, String musicContentId) {
        // Every argument is passed to the delegate unchanged.
        if (preloadStrategy != null) {
            preloadStrategy.trackAdStage(adSource, isMaster, adStage, isSuccess, error, planId, sellerId, adPosition, hash, musicContentId);
        } else {
            Log.w(TAG, "please call setPreLoadStrategy() method first, need a proxy here");
        }
    }
}
