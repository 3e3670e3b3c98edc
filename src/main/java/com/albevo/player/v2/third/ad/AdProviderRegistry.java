/*
 * Holds ad providers by name in one lazily created shared registry. The constructor registers only
 * a TtFeedAdLoader under "ocean_engine", and showRewardAd always looks up that name.
 */
package com.albevo.player.v2.third.ad;

import android.app.Activity;

import com.albevo.fm.R;
import com.albevo.player.v2.third.ad.tt.TtFeedAdLoader;
import com.albevo.player.v2.third.track.AdPreloadTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告提供商注册中心
 * 按名称保存广告提供商实例，使用时通过名称获取对应的实例
 */

public class AdProviderRegistry {
    /**
     * This map is written only in the constructor.
     */
    private Map<String, AdPreloadStrategy> adProviders = new HashMap<>(2);

    private static class AdProviderHolder {
        private static final AdProviderRegistry instance = new AdProviderRegistry();

        static AdProviderRegistry get() {
            return instance;
        }
    }

    public static AdProviderRegistry getInstance() {
        return AdProviderHolder.get();
    }

    private AdProviderRegistry() {
        // 初始化广告提供商
        adProviders.put("ocean_engine", new TtFeedAdLoader());
    }

    /**
     * 展示奖励广告
     *
     * @param activity   当前活动组件
     * @param adId       广告位
     * @param isTemplate 是否为模板广告
     */
    public void showRewardAd(Activity activity, String adId, boolean isTemplate) {
        AdPreloadStrategy provider = adProviders.get("ocean_engine");
        if (provider != null) {
            AdPreloadTracker tracker = new AdPreloadTracker(provider, activity.getString(R.string.track_ad_type_reward), "ocean_engine");
            // Each call builds a new tracker and starts a preload for the given ad id. The empty
            // strings, 1, true and null are passed exactly as written.
            tracker.preload(activity,"",adId, 1, true, "", isTemplate,null);
        }
    }

}
