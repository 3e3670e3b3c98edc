/*
 * Preloads reward video ads into AdCache, keyed by the isMaster flag and ad id. It follows the
 * full-screen loader's pattern but asks for adCount ads at a portrait 1080 by 1920 image size.
 * preload skips the request when an ad is cached or the account user id is missing, builds a slot
 * whose media extra describes the user, task and ad, and loads it asynchronously. The listener
 * reports failures and successes through trackAdStage on the "ocean_engine" channel and caches the
 * loaded ad before tracking it.
 */
package com.albevo.player.v2.third.ad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonObject;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.track.TrackHelper;

import java.util.HashMap;

import util.StringUtils;

public class TtRewardAdLoader implements AdPreloadStrategy {
    private static final String LOG_TAG = TtRewardAdLoader.class.getSimpleName();

    /**
     * Two user identifiers reach the SDK: the account uid inside the media extra JSON, and the
     * device Android ID through setUserID.
     */
    private AdSlot buildSlot(boolean isTemplate, String adId, String taskId, String taskType, int adCount, String uid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("tid", taskId);
        jsonObject.addProperty("adID", adId);
        jsonObject.addProperty("taskType", taskType);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(DeviceInfo.getAndroidId())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(jsonObject.toString());
        // Template slots add a 500 by 500 express view size on top of the image size.
        if (isTemplate) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        return builder.build();
    }

    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {
        TTRewardVideoAd cache = AdCache.getInstance().getTtRewardVideo(isMaster, adId);
        String uid = AccountManager.getInstance2().getUserId();
        // Nothing is requested while a reward ad is cached for this isMaster and adId pair, or
        // when StringUtils.isNotEmpty rejects the user id.
        if (cache != null || !StringUtils.isNotEmpty(uid)) {
            return;
        }


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative == null) {
            trackAdStage("ocean_engine", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, "sdk not inited", "", "", adId, "", "");
            return;
        }

        mTTAdNative.loadRewardVideoAd(buildSlot(isTemplate, adId, taskId, taskType, adCount, uid), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's error code is logged nowhere here; only its message reaches tracking.
                trackAdStage("ocean_engine", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, message, "", "", adId, "", "");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Caching happens on load; the two video-cached callbacks below are left empty.
                AdCache.getInstance().putTtRewardVideo(isMaster, adId, ad);
                trackAdStage("ocean_engine", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), true, "", "", "", adId, TrackHelper.getHashString(ad), "");
            }

            @Override
            public void onRewardVideoCached() {
                //cache
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }
}
