package com.albevo.player.mine.profile.business.model;

import config.model.UserOptions;

/**
 * The profile page configuration, as ProfileService returns it.
 */
public class ProfileConfig {

    /**
     * Builds the model from the server response; null when there is none.
     */
    public static ProfileConfig parse(UserOptions response) {
        return response == null ? null : new ProfileConfig();
    }
}
