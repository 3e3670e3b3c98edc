package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Online reward list (/api/Task/GetOnlineRewardList).
 */
public class RewardList implements HttpMarker {

    private List<HomeConfig.NewOnlineReward> list;

    public List<HomeConfig.NewOnlineReward> getList() {
        return list;
    }
}
