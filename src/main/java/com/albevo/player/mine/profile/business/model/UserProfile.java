package com.albevo.player.mine.profile.business.model;

import model.MobileInfo;

/**
 * The logged-in user's profile, as LoginService returns it: built from the user-info reply.
 */
public class UserProfile {

    private String mobile;

    public static UserProfile from(MobileInfo info) {
        UserProfile profile = new UserProfile();
        if (info != null) {
            profile.mobile = info.getMobile();
        }
        return profile;
    }

    public String getMobile() {
        return mobile;
    }
}
