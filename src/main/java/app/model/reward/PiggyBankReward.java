package app.model.reward;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the piggy bank reward request (/api/Welfare/RewardPiggyBank): the coins taken out of
 * the bank.
 */
public class PiggyBankReward implements HttpMarker {
    @SerializedName("reward_amount")
    public int rewardAmount;
}
