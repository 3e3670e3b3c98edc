package app.model.reward;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the chest reward request (/api/CoinPiece/ChestReward).
 */
public class ChestReward implements HttpMarker {
    @SerializedName("reward_amount")
    public int rewardAmount;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("video_over_business_name")
    public String videoOverBusinessName;
}
