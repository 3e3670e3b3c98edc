/*
 * Gson model for one reward task as sent over HTTP, carrying display text, link and picture, coin
 * and reward amounts, and a list of tags.
 */
package app.task;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RewardTask implements HttpMarker {

    private static final long serialVersionUID = 2367759647683112212L;

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("description")
    public String description;
    /**
     * Parsed as a String here, while AdTaskConfig reads the same key as a float.
     */
    @SerializedName("radio")
    public String radio;
    @SerializedName("picture")
    public String picture;
    @SerializedName("link")
    public String link;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("over_business_name")
    public String overBusinessName;
    @SerializedName("coin")
    public int coin;
    @SerializedName("mid")
    public int mid;
    @SerializedName("param_ext")
    public String paramExt;
    /**
     * Each element is parsed into SongInfo.TagInfo; a missing key leaves the list null.
     */
    @SerializedName("tags")
    public List<SongInfo.TagInfo> tags;
    @SerializedName("ad_group_id")
    public int adGroupId;
    @SerializedName("reward_min")
    public int rewardMin;
    @SerializedName("reward_max")
    public int rewardMax;
    @SerializedName("task_type")
    public String taskType;
    @SerializedName("fix_coin")
    public int fixCoin;
    /**
     * Holds jump_time as a long, the same key AdTaskConfig maps to jumpTimeMills.
     */
    @SerializedName("jump_time")
    public long jumpTime;
}
