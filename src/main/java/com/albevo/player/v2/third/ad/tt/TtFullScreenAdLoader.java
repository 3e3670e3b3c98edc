/*
 * Preloads a full-screen video ad into AdCache, keyed by the isMaster flag and ad id, so a later
 * show step can use it at once. preload does nothing when an ad is already cached or no user id is
 * available. Otherwise it builds a vertical slot whose media extra carries the user, task and ad
 * identity, then requests the ad asynchronously. Errors and a missing SDK loader are tracked as
 * failures on the "ocean_engine" channel, while a loaded ad is cached and tracked as a success.
 */
package com.albevo.player.v2.third.ad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.JsonObject;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.ad.AdPreloadStrategy;
import com.albevo.player.v2.third.track.TrackHelper;

import java.util.HashMap;

import util.StringUtils;

public class TtFullScreenAdLoader implements AdPreloadStrategy {
    private static final String LOG_TAG = TtFullScreenAdLoader.class.getSimpleName();

    /**
     * The media extra is the compact JSON of four properties. For example, uid "u1", taskId "t9",
     * adId "a3" and taskType "sign" give {"uid":"u1","tid":"t9","adID":"a3","taskType":"sign"}.
     * Template slots add a 500 by 500 express view size.
     */
    private AdSlot buildSlot(boolean isTemplate, String adId, String taskId, String taskType, String uid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("tid", taskId);
        jsonObject.addProperty("adID", adId);
        jsonObject.addProperty("taskType", taskType);

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(jsonObject.toString());
        if (isTemplate) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        return builder.build();
    }

    @Override
    public void preload(Activity activity, String taskId, String adId, int adCount, boolean isMaster, String taskType, boolean isTemplate, HashMap<String, Object> params) {

        // Either condition stops the request: an ad already cached for this isMaster and adId
        // pair, or a user id that StringUtils.isNotEmpty rejects, since that id is embedded in the
        // slot's media extra.
        TTFullScreenVideoAd cache = AdCache.getInstance().getFullScreenVideo(isMaster, adId);
        String uid = AccountManager.getInstance2().getUserId();
        if (cache != null || !StringUtils.isNotEmpty(uid)) {
            return;
        }


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative == null) {
            trackAdStage("ocean_engine", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, "sdk not inited", "", "", adId, "", "");
            return;
        }
        // A later preload made before this callback fires still sends a request, because the cache
        // is written only on load.
        mTTAdNative.loadFullScreenVideoAd(buildSlot(isTemplate, adId, taskId, taskType, uid), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //load error

                trackAdStage("ocean_engine", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), false, message, "", "", adId, "", "");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is cached as soon as it loads rather than on the video-cached callbacks
                // below, which do nothing. Only its hash string is tracked, with an empty title.
                AdCache.getInstance().putFullScreenVideo(isMaster, adId, ad);

                trackAdStage("ocean_engine", isMaster, activity.getString(R.string.track_ad_stage_request_ad_content), true, "", "", "", adId, TrackHelper.getHashString(ad), "");
            }

            @Override
            public void onFullScreenVideoCached() {
                //full video cached

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }
}
