/*
 * Parses a user recommendation response: a count string, a list of default reason strings and a
 * list of RecommendedUser entries, each with a uid, nickname and small avatar.
 */
package com.albevo.player.v2.repository.media.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 推荐更多用户
 *
 */
public class UserRecommendation implements HttpMarker {

    private static final long serialVersionUID = -449523506710248843L;
    /**
     * Kept as text and apart from users, so nothing here makes it match users.size().
     */
    private String recoCount;//推荐的个数
    private List<String> defaultReason;
    private List<RecommendedUser> users;

    public List<String> getDefaultReason() {
        return defaultReason;
    }

    public String getRecoCount() {
        return recoCount;
    }

    public List<RecommendedUser> getUsers() {
        return users;
    }

    /**
     * A read-only nested record that carries its own serialVersionUID, separate from the outer
     * class.
     */
    public static class RecommendedUser implements HttpMarker {
        private static final long serialVersionUID = -449523587610248843L;
        private String uid;
        private String nickname;
        private String avatarSmall;

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }
    }
}
