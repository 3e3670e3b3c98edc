package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Online reward list (/api/Task/GetOnlineRewardList).
 */
public class RewardList implements HttpMarker {
}
