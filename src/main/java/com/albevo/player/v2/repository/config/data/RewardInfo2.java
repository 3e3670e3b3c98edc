/*
 * Holds one reward entry: status, coin, level, title, type, ad group info, business names and a
 * countdown. Every field is public and tied to an explicit JSON key.
 */
package com.albevo.player.v2.repository.config.data;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class RewardInfo2 implements HttpMarker {
    @SerializedName("status")
    public int status;
    /**
     * Here the video key is a boolean, whereas TimeRewardInfo reads the same key as a VideoInfo
     * object, so one payload cannot fill both types the same way.
     */
    @SerializedName("video")
    public boolean video;
    @SerializedName("rid")
    public int rid;
    @SerializedName("coin")
    public int coin;
    @SerializedName("level")
    public int level;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type = "";
    @SerializedName("new_ui_style")
    public boolean newUiStyle;
    @SerializedName("ad_group_info")
    public AdRewardInfo adInfoGroup;
    @SerializedName("business_name")
    public String businessName = "";
    @SerializedName("over_business_name")
    public String overBusinessName = "";
    @SerializedName("countdown")
    public long countdown;

    private static final long serialVersionUID = 4053982072460988623L;
}
