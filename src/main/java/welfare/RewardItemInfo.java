package welfare;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * One item of the reward list: its id, title, icon, reward text and the ad that goes with it.
 */
public class RewardItemInfo implements HttpMarker {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("reward")
    private String reward;
    @SerializedName("ad")
    private AdRewardInfo ad;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getReward() {
        return reward;
    }

    public AdRewardInfo getAd() {
        return ad;
    }
}
