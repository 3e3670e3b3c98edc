package app.task;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import json.JsonKey;

public class RewardTask implements HttpMarker {

    private static final long serialVersionUID = 2367759647683112212L;

    @JsonKey("id")
    public String id;
    @JsonKey("title")
    public String title;
    @JsonKey("type")
    public String type;
    @JsonKey("description")
    public String description;
    @JsonKey("radio")
    public String radio;
    @JsonKey("picture")
    public String picture;
    @JsonKey("link")
    public String link;
    @JsonKey("business_name")
    public String businessName;
    @JsonKey("over_business_name")
    public String overBusinessName;
    @JsonKey("coin")
    public int coin;
    @JsonKey("mid")
    public int mid;
    @JsonKey("param_ext")
    public String paramExt;
    @JsonKey("tags")
    public List<SongInfo.TagInfo> tags;
    @JsonKey("ad_group_id")
    public int adGroupId;
    @JsonKey("reward_min")
    public int rewardMin;
    @JsonKey("reward_max")
    public int rewardMax;
    @JsonKey("task_type")
    public String taskType;
    @JsonKey("fix_coin")
    public int fixCoin;
    @JsonKey("jump_time")
    public long jumpTime;
}
