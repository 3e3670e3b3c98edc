/*
 * Preloads one feed ad per ad id into the shared AdCache so that display code can take it later
 * without waiting on the network. preload returns early when the cache already holds an ad for the
 * id. Otherwise it asks the SDK for a native loader and sends an asynchronous feed request built
 * by buildSlot. Every outcome (missing loader, error, empty result or success) is reported through
 * the interface's trackAdStage on the "ocean_engine_feed" channel, and only a successful result
 * writes to the cache.
 */
package com.albevo.player.v2.third.ad.tt;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.albevo.fm.R;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.track.TrackHelper;

import java.util.HashMap;
import java.util.List;

public class TtFeedAdLoader implements AdPreloadStrategy {

    private static final String LOG_TAG = TtFeedAdLoader.class.getSimpleName();

    /**
     * Requests a single ad with 640 by 320 images; template slots also declare a 320 by 180
     * express view size.
     */
    private AdSlot buildSlot(String adId, boolean isTemplate) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320);
        if (isTemplate) {
            builder.setExpressViewAcceptedSize(320, 180);
        }
        return builder.build();
    }

    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {
        // Feed ads are cached by ad id alone, unlike the full-screen and reward loaders, which
        // also key on isMaster.
        TTFeedAd feedAd = AdCache.getInstance().getFeedAd(adId);
        if (feedAd != null) {
            return;
        }
        // A null loader is reported as "sdk not inited" and nothing is requested.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative == null) {
            trackAdStage("ocean_engine_feed", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, "sdk not inited", "", "", adId, "", "");
            return;
        }

        // The cache is filled only inside this callback, so a second preload for the same id made
        // before it fires sends another request, and its result replaces the first.
        mTTAdNative.loadFeedAd(buildSlot(adId, isTemplate), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "onError: " + code + " " + message);
                trackAdStage("ocean_engine_feed", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, message, "", "", adId, "", "");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    trackAdStage("ocean_engine_feed", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, "empty list", "", "", adId, "", "");
                    return;
                }

                // Only the first ad is kept, and success tracking carries its hash string and
                // title.
                TTFeedAd ad = ads.get(0);
                trackAdStage("ocean_engine_feed", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), true, "", "", "", adId, TrackHelper.getHashString(ad), ad.getTitle());
                AdCache.getInstance().putFeedAd(adId, ad);
            }
        });
    }
}
