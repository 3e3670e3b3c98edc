package config.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The publish reward window (/CreatorCenter/PublishRewardPopWindow).
 */
public class PublishRewardPopup implements HttpMarker {
    public boolean isShowReward;
    public String headerUrl;
    public String topDes;
    public String bottomDes;
    public String jumpLink;
    public String buttonText;
}
