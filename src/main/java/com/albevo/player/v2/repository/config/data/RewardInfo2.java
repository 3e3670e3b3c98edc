package com.albevo.player.v2.repository.config.data;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import json.JsonKey;

public class RewardInfo2 implements HttpMarker {
    @JsonKey("status")
    public int status;
    @JsonKey("video")
    public boolean video;
    @JsonKey("rid")
    public int rid;
    @JsonKey("coin")
    public int coin;
    @JsonKey("level")
    public int level;
    @JsonKey("title")
    public String title;
    /**
     * type and the two business names start as "" rather than null; title has no default and stays
     * null when absent.
     */
    @JsonKey("type")
    public String type = "";
    @JsonKey("new_ui_style")
    public boolean newUiStyle;
    /**
     * The key is ad_group_info, but the field is named adInfoGroup.
     */
    @JsonKey("ad_group_info")
    public AdRewardInfo adInfoGroup;
    @JsonKey("business_name")
    public String businessName = "";
    @JsonKey("over_business_name")
    public String overBusinessName = "";
    @JsonKey("countdown")
    public long countdown;

    private static final long serialVersionUID = 4053982072460988623L;
}
