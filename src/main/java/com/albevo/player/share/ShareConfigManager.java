/*
 * Keeps the first-share reward config as raw JSON, set through setConfigJson on a single lazily
 * created instance. getShareConfig parses that JSON into AppConfig.FirstShareRewardConfig again on
 * every call. The result is cached only as a fallback.
 */
package com.albevo.player.share;

import util.StringUtils;

import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

public class ShareConfigManager {

    public static final String SHARE_CFG_KEY = "first_share_cfg";
    private String configJson;
    private AppConfig.FirstShareRewardConfig shareConfig;

    public AppConfig.FirstShareRewardConfig getShareConfig() {
        // While the JSON is empty or null, the last parsed object is returned. If no JSON was ever
        // set, the result is null.
        if (StringUtils.isNotEmpty(configJson)) {
            shareConfig = JsonUtils.fromJson(configJson, new TypeToken<AppConfig.FirstShareRewardConfig>(){}.getType());
        }
        return shareConfig;
    }

    public static ShareConfigManager getInstance() {
        return ShareConfigManager.InstanceHolder.getInstance();
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    /**
     * The instance is created once, when this holder class is first initialised by the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static ShareConfigManager instance = new ShareConfigManager();

        static ShareConfigManager getInstance() {
            return ShareConfigManager.InstanceHolder.instance;
        }
    }
}
