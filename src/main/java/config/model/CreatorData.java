package config.model;

import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The creator-center response; ProfileAchievementModel.parse copies its fields.
 */
public class CreatorData implements HttpMarker {
    public List<ProfileAchievementModel.ProfileTextModel> statistics;
    public List<ProfileAchievementModel.TaskItem> newUserTasks;
    public List<ProfileAchievementModel.BannerItem> activities;
    public List<ProfileAchievementModel.PrizeItem> prizes;
    public String firstPublishRewardDesc;
    public String publishButtonText;
    public String headerRightText;
}
