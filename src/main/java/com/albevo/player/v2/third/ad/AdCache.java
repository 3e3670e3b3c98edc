/*
 * Keeps already-loaded ad objects from several ad SDKs in memory, keyed by ad id, in one
 * process-wide instance. Reward and full-screen ads are split into a master group and a slave
 * group of maps. Each of their methods picks a group by its isMaster flag, so an entry stored with
 * one flag is found only with the same flag. Native express, feed, secondary native express and
 * draw-feed ads each use a single map. All maps are unsynchronized HashMaps: putting an existing
 * id replaces the entry, get returns null for an unknown id, and removing an unknown id does
 * nothing.
 */
package com.albevo.player.v2.third.ad;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.albevo.player.ad.business.model.RewardAdModel;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.HashMap;

public class AdCache {

    public static final String adTypeKey = "i";

    /**
     * This map is separate from secondaryNativeExpressAds, so the same id can hold a different ad
     * in each.
     */
    private HashMap<String, TTNativeExpressAd> nativeExpressAds = new HashMap<>();

    private HashMap<String, TTFeedAd> feedAds = new HashMap<>();

    /**
     * The master group has one map per reward-style ad type. The isMaster=true calls below read
     * and write only these.
     */
    private HashMap<String, TTRewardVideoAd> masterRewardVideoAds = new HashMap<>();
    private HashMap<String, RewardVideoAD> masterGdtRewardAds = new HashMap<>();
    private HashMap<String, RewardAdModel> masterRewardModels = new HashMap<>();
    private HashMap<String, RewardVideoAd> masterBaiduRewardAds = new HashMap<>();
    private HashMap<String, KsRewardVideoAd> masterKsRewardAds = new HashMap<>();
    private HashMap<String, TTFullScreenVideoAd> masterFullScreenAds = new HashMap<>();

    /**
     * The slave group mirrors the master group type for type. The isMaster=false calls below touch
     * only these maps.
     */
    private HashMap<String, TTRewardVideoAd> slaveRewardVideoAds = new HashMap<>();
    private HashMap<String, RewardVideoAD> slaveGdtRewardAds = new HashMap<>();
    private HashMap<String, RewardAdModel> slaveRewardModels = new HashMap<>();
    private HashMap<String, RewardVideoAd> slaveBaiduRewardAds = new HashMap<>();
    private HashMap<String, KsRewardVideoAd> slaveKsRewardAds = new HashMap<>();
    private HashMap<String, TTFullScreenVideoAd> slaveFullScreenAds = new HashMap<>();

    /**
     * Besides lookup by id, this map can be handed out whole through getSecondaryNativeExpressAds.
     */
    private HashMap<String, TTNativeExpressAd> secondaryNativeExpressAds = new HashMap<>();

    private HashMap<String, TTDrawFeedAd> drawFeedAds = new HashMap<>();

    /**
     * This removes from the same TTRewardVideoAd maps that putTtRewardVideo and getTtRewardVideo
     * use.
     */
    public void removeRewardVideoAd(boolean isMaster, String adId) {
        if (isMaster) {
            masterRewardVideoAds.remove(adId);
        }else {
            slaveRewardVideoAds.remove(adId);
        }
    }

    /**
     * Returns whatever ad was stored under this id before, or null if there was none. It is the
     * only put here that reports the replaced value.
     */
    public RewardVideoAd putBaiduRewardVideo(boolean isMaster, String adId, RewardVideoAd rewardVideoAd) {
        if (isMaster) {
            return masterBaiduRewardAds.put(adId, rewardVideoAd);
        }else {
            return slaveBaiduRewardAds.put(adId, rewardVideoAd);
        }
    }

    public void putGdtRewardVideo(boolean isMaster, String adId, RewardVideoAD rewardVideoAD) {
        if (isMaster) {
            masterGdtRewardAds.put(adId, rewardVideoAD);
        }else {
            slaveGdtRewardAds.put(adId, rewardVideoAD);
        }
    }

    public void putKsRewardVideo(boolean isMaster, String adId, KsRewardVideoAd rewardVideoAd) {
        if (isMaster) {
            masterKsRewardAds.put(adId, rewardVideoAd);
        }else {
            slaveKsRewardAds.put(adId, rewardVideoAd);
        }
    }

    public void putRewardModel(boolean isMaster, String adId, RewardAdModel rewardAdModel) {
        if (isMaster) {
            masterRewardModels.put(adId, rewardAdModel);
        }else {
            slaveRewardModels.put(adId, rewardAdModel);
        }
    }

    public void putFullScreenVideo(boolean isMaster, String adId, TTFullScreenVideoAd fullScreenVideoAd) {
        if (isMaster) {
            masterFullScreenAds.put(adId, fullScreenVideoAd);
        }else {
            slaveFullScreenAds.put(adId, fullScreenVideoAd);
        }
    }

    public void putTtRewardVideo(boolean isMaster, String adId, TTRewardVideoAd ttRewardVideoAd) {
        if (isMaster) {
            masterRewardVideoAds.put(adId, ttRewardVideoAd);
        }else {
            slaveRewardVideoAds.put(adId, ttRewardVideoAd);
        }
    }

    /**
     * Returns null when nothing was stored for this id under the same isMaster flag.
     */
    public RewardVideoAd getBaiduRewardVideo(boolean isMaster, String adId) {
        if (isMaster) {
            return masterBaiduRewardAds.get(adId);
        }else {
            return slaveBaiduRewardAds.get(adId);
        }
    }

    public RewardVideoAD getGdtRewardVideo(boolean isMaster, String adId) {
        if (isMaster) {
            return masterGdtRewardAds.get(adId);
        }else {
            return slaveGdtRewardAds.get(adId);
        }
    }

    public KsRewardVideoAd getKsRewardVideo(boolean isMaster, String adId) {
        if (isMaster) {
            return masterKsRewardAds.get(adId);
        }else {
            return slaveKsRewardAds.get(adId);
        }
    }

    public RewardAdModel getRewardModel(boolean isMaster, String adId) {
        if (isMaster) {
            return masterRewardModels.get(adId);
        }else {
            return slaveRewardModels.get(adId);
        }
    }

    public TTFullScreenVideoAd getFullScreenVideo(boolean isMaster, String adId) {
        if (isMaster) {
            return masterFullScreenAds.get(adId);
        }else {
            return slaveFullScreenAds.get(adId);
        }
    }

    /**
     * For example, putTtRewardVideo(true, "a", ad) followed by getTtRewardVideo(false, "a")
     * returns null, because the two calls use different groups.
     */
    public TTRewardVideoAd getTtRewardVideo(boolean isMaster, String adId) {
        if (isMaster) {
            return masterRewardVideoAds.get(adId);
        }else {
            return slaveRewardVideoAds.get(adId);
        }
    }

    public void removeBaiduRewardVideo(boolean isMaster, String adId) {
        if (isMaster) {
            masterBaiduRewardAds.remove(adId);
        }else {
            slaveBaiduRewardAds.remove(adId);
        }
    }

    public void removeFullScreenVideo(boolean isMaster, String adId) {
        if (isMaster) {
            masterFullScreenAds.remove(adId);
        }else {
            slaveFullScreenAds.remove(adId);
        }
    }

    public void removeGdtRewardVideo(boolean isMaster, String adId) {
        if (isMaster) {
            masterGdtRewardAds.remove(adId);
        }else {
            slaveGdtRewardAds.remove(adId);
        }
    }

    public void removeRewardModel(boolean isMaster, String adId) {
        if (isMaster) {
            masterRewardModels.remove(adId);
        }else {
            slaveRewardModels.remove(adId);
        }
    }

    // 初始化时不创建 AdCache，只在第一次调用 getInstance() 时才创建
    private static class AdCacheHolder {
        private static AdCache instance = new AdCache();
        static AdCache get() {
            return instance;
        }
    }

    /**
     * Every caller shares this one instance, so an ad stored by one component can be fetched or
     * removed by another.
     */
    public static AdCache getInstance() {
        return AdCacheHolder.get();
    }

    public void removeNativeExpressAd(String id) {
        nativeExpressAds.remove(id);
    }

    public void removeFeedAd(String id) {
        feedAds.remove(id);
    }

    public void removeDrawFeedAd(String id) {
        drawFeedAds.remove(id);
    }

    /**
     * Any ad already stored under this id is replaced.
     */
    public void putNativeExpressAd(String id, TTNativeExpressAd ttNativeExpressAd) {
        nativeExpressAds.put(id, ttNativeExpressAd);
    }

    public void putFeedAd(String id, TTFeedAd ttFeedAd) {
        feedAds.put(id, ttFeedAd);
    }

    public void putSecondaryNativeExpressAd(String id, TTNativeExpressAd ttNativeExpressAd) {
        secondaryNativeExpressAds.put(id, ttNativeExpressAd);
    }

    public void putDrawFeedAd(String id, TTDrawFeedAd ttNativeExpressAd) {
        drawFeedAds.put(id, ttNativeExpressAd);
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it changes the cache
     * itself.
     */
    public HashMap<String, TTNativeExpressAd> getSecondaryNativeExpressAds() {
        return secondaryNativeExpressAds;
    }

    public TTNativeExpressAd getNativeExpressAd(String id) {
        return nativeExpressAds.get(id);
    }

    public TTFeedAd getFeedAd(String id) {
        return feedAds.get(id);
    }

    public TTNativeExpressAd getSecondaryNativeExpressAd(String id) {
        return secondaryNativeExpressAds.get(id);
    }

    /**
     * Returns null when no draw-feed ad was stored under this id.
     */
    public TTDrawFeedAd getDrawFeedAd(String id) {
        return drawFeedAds.get(id);
    }

}
