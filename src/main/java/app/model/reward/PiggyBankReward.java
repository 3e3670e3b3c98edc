package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the piggy bank reward request (/api/Welfare/RewardPiggyBank).
 */
public class PiggyBankReward implements HttpMarker {
}
