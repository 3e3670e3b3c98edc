package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the accumulated red package reward (/api/Welfare/RewardRedPackageAccumulative).
 */
public class RedPackageAccumulativeReward implements HttpMarker {
}
