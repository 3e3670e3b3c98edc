package com.albevo.player.v2.business.config.model;

import com.albevo.player.v2.repository.config.data.AppConfig;

import util.StringUtils;

/**
 * Builds the recommendation square's config from the "user_recommend_config" entry.
 */
public class RecommendConfigConverter {

    public static RecommendConfigModel convert(AppConfig.UserRecoMusic entity) {
        RecommendConfigModel model = new RecommendConfigModel();
        AppConfig.UserRecoMusic.UserRecoMusicConfig config = entity.getConfig();
        if (config != null) {
            model.setGuideMessage(config.getGuideMessage());
            model.setReasonLimit(StringUtils.parseInt(config.getReasonLimit(), 0));
        }
        return model;
    }
}
