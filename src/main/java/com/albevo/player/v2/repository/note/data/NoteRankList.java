package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ranking response: music info, the caller's own row in selfInfo and the other rows in
 * userInfo, all rows as UserRankInfo. lastId is a String.
 */
public class NoteRankList implements HttpMarker {

    private static final long serialVersionUID = 7785172201697663901L;
    private String lastId;
    private MusicInfo musicInfo;
    private UserRankInfo selfInfo;
    private List<UserRankInfo> userInfo;

    public String getLastId() {
        return lastId;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public UserRankInfo getSelfInfo() {
        return selfInfo;
    }

    public List<UserRankInfo> getUserInfo() {
        return userInfo;
    }

    /**
     * Display fields for the ranked music, all plain Strings with no conversion.
     */
    public static class MusicInfo implements HttpMarker {
        private static final long serialVersionUID = 2754121291542690649L;

        private String cover;
        private String musicalLabel;
        private String name;
        private String userAvatar;
        private String username;

        public String getCover() {
            return cover;
        }

        public String getMusicalLabel() {
            return musicalLabel;
        }

        public String getName() {
            return name;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * One ranking row. The key list below is for reference, and giftPics is not in it.
     */
    public static class UserRankInfo implements HttpMarker {
        /**
         * avatar_small
         * avatar_large
         * musical_note_num
         * nickname
         * rank_num
         * uid
         */

        private static final long serialVersionUID = 4860649875186740322L;
        private String avatarLarge;
        private String avatarSmall;
        /**
         * The contribution value from musical_note_num arrives as a String, so numeric use needs
         * parsing, and parsing can fail on non-numeric text.
         */
        @SerializedName("musical_note_num")
        private String contributionValue;
        private List<String> giftPics;
        private String nickname;
        /**
         * rankIndex is an int from rank_num, so it stays 0 when the key is missing.
         */
        @SerializedName("rank_num")
        private int rankIndex;
        private String uid;

        public String getAvatarLarge() {
            return avatarLarge;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getContributionValue() {
            return contributionValue;
        }

        public List<String> getGiftPics() {
            return giftPics;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRankIndex() {
            return rankIndex;
        }

        public String getUid() {
            return uid;
        }
    }
}
