package com.albevo.player.mine.profile.business.model;

import config.model.PublishRewardPopup;

/**
 * The activity entry shown on the profile page, as ProfileService returns it.
 */
public class ActivityInfo {

    /**
     * Builds the model from the server response; null when there is none.
     */
    public static ActivityInfo parse(PublishRewardPopup response) {
        return response == null ? null : new ActivityInfo();
    }

}
