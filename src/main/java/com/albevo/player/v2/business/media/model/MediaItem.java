package com.albevo.player.v2.business.media.model;

import com.albevo.player.v2.repository.media.data.UserRecommendation;

import java.util.List;

/**
 * The recommendation info of a music (or the user's default one): the reasons offered when
 * recommending it.
 */
public class MediaItem {
    private List<String> reasons;

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public static MediaItem fromEntity(UserRecommendation entity) {
        MediaItem model = new UserRecoMusicInfoModel();
        if (entity != null) {
            model.reasons = entity.getDefaultReason();
        }
        return model;
    }
}
