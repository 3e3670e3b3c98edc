package app.model.reward;

import com.google.gson.annotations.SerializedName;

/**
 * Patch counts and subtitles of the task page, by where the patch came from (task reward, gift
 * box, anything else). The patch popups read them.
 */
public class PatchData {

    @SerializedName("task_reward_count")
    public int    taskRewardCount;
    @SerializedName("gift_box_count")
    public int    giftBoxCount;
    @SerializedName("default_count")
    public int    defaultCount;
    @SerializedName("task_reward_subtitle")
    public String taskRewardSubtitle;
    @SerializedName("gift_box_subtitle")
    public String giftBoxSubtitle;
    @SerializedName("default_subtitle")
    public String defaultSubtitle;
}
