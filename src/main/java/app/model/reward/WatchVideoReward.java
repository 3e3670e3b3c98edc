package app.model.reward;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reward for watching a video again (/api/Ad/GetWatchVideoAgainRewardInfo).
 */
public class WatchVideoReward implements HttpMarker {
    /** Coins granted, under the "coin" key the other reward answers use. */
    @SerializedName("coin")
    private int coin;

    public int getCoin() {
        return coin;
    }
}
