package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reward for watching a video again (/api/Ad/GetWatchVideoAgainRewardInfo).
 */
public class WatchVideoReward implements HttpMarker {
}
