package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * Read-only, with getters and no setters. FeedButton.extParam also parses into this type.
 */
public class AdProgressInfo implements HttpMarker {

    private static final long serialVersionUID = -5745166456720932131L;
    @JsonKey("now_count")
    private int nowCount;
    @JsonKey("total_count")
    private int totalCount;
    @JsonKey("param_ext")
    private String paramExt;
    @JsonKey("ad_group_id")
    private int adGroupId;
    @JsonKey("ad_reward")
    private int adReward;

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getAdReward() {
        return adReward;
    }

    public int getNowCount() {
        return nowCount;
    }

    public String getParamExt() {
        return paramExt;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
