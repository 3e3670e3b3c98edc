/*
 * Wraps another AdPreloadStrategy, starts an ad SDK for the given platform when constructed, and
 * hands each preload on to the wrapped strategy. Before delegating, it installs itself on the
 * shared AdPreloadStrategy.INSTANCE when that object is a PreloadStrategyProxy. Funnel stages
 * reported to trackAdStage are sent to TrackHelper.trackAdFunnel. Each one is tagged with the
 * stored ad type and a fixed task-page preload label.
 */
package com.albevo.player.v2.third.track;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.ad.tt.PreloadStrategyProxy;

import ad.loader.AdSdkInitializer;

public class AdPreloadTracker implements AdPreloadStrategy {
    @NonNull
    private AdPreloadStrategy preloadStrategy;

    private String adType;

    private static final String TASK_PAGE_PRELOAD_NAME = "任务页-预加载";

    public AdPreloadTracker(@NonNull AdPreloadStrategy strategy, String adType, String adPlatform) {
        this.preloadStrategy = strategy;
        this.adType = adType;

        // Runs once per construction, so building several trackers calls the SDK initializer each
        // time.
        initAdSdk(adPlatform);
    }

    private void initAdSdk(String adPlatform) {
        // A switch on a String throws NullPointerException for a null adPlatform; any value other
        // than the two cases initializes nothing.
        switch (adPlatform) {
            case "ocean_engine":
                AdSdkInitializer.getInstance().postToutiao(AppContext2.getContext(), "TT_APP_ID_PLACEHOLDER");
                break;
            case "gdt":
                AdSdkInitializer.getInstance().initGdt(AppContext2.getContext(), "GDT_APP_ID_PLACEHOLDER");
                break;
        }
    }

    @Override
    public void preload(Activity activity, String entrance, String adID, int type, boolean isActivity, String adPlatform, boolean getFromStack, HashMap<String, Object> extra) {
        // Registration happens on every preload call, so the most recent tracker to preload is the
        // one the proxy holds.
        AdPreloadStrategy current = AdPreloadStrategy.INSTANCE;
        if (current instanceof PreloadStrategyProxy) {
            ((PreloadStrategyProxy) current).setPreloadStrategy(this);
        }
        preloadStrategy.preload(activity, entrance, adID, type, isActivity, adPlatform, getFromStack, extra);
    }

    private void trackAdEvent(String adSource, String adPlatform, boolean isMaster, String adStage, int isSuccess, String error, String adId, String hash, String musicContentId) {
        // The page-type argument is always AdKeys.APP ("App"), and the entrance argument is always
        // the task-page preload label.
        TrackHelper.trackAdFunnel(adSource, adType, isMaster, adPlatform, TrackKeys.AdKeys.APP, adStage, isSuccess, error, "", "", adId, musicContentId, hash, TASK_PAGE_PRELOAD_NAME);
    }

    @Override
    public void trackAdStage(String adSource, boolean isMaster, String adStage, boolean isSuccess, String error, String planId, String sellerId, String adPosition, String hash, String musicContentId) {
        // The boolean success flag becomes 1 or 0, and the platform name comes from adSource
        // through TrackHelper. adPosition is passed in the ad-id slot; planId and sellerId are not
        // forwarded.
        trackAdEvent(adSource, TrackHelper.getAdPlatformName(AppContext2.getContext(), adSource), isMaster, adStage, isSuccess ? 1 : 0, error, adPosition, hash, musicContentId);
    }
}
