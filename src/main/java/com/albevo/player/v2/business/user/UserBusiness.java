package com.albevo.player.v2.business.user;

import com.lanrenex.domain.BaseDomain;

/**
 * Following and unfollowing other users.
 */
public class UserBusiness extends BaseDomain {

    private static class SingletonHolder {
        private static final UserBusiness INSTANCE = new UserBusiness();
    }

    public static UserBusiness getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void follow(String uid) {
        getRepository().getUserActionStore().follow(uid);
    }

    public void unfollow(String uid) {
        getRepository().getUserActionStore().cancelFollow(uid);
    }
}
