/*
 * Maps a lyrics reply: an int hasLrc flag, a Lyric with its text content and creation time, and a
 * UserSummary under userInfo. Every field has only a getter, so values come from deserialization.
 */
package app.model.feed;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class SongLyrics implements HttpMarker {
    private static final long serialVersionUID = 7005648807884346377L;

    /**
     * Read separately from the lrc object, so lrc can be null whatever number this holds.
     */
    private int hasLrc;
    private Lyric lrc;
    private UserSummary userInfo;

    public int getHasLrc() {
        return hasLrc;
    }

    public Lyric getLrc() {
        return lrc;
    }

    public UserSummary getUserInfo() {
        return userInfo;
    }

    public static final class UserSummary implements HttpMarker {
        private static final long serialVersionUID = 4315085076979623866L;

        private int age;
        private String avatarUrl;
        private String city;
        /**
         * Reads the JSON key nickname into nickName. Unlike PagedList's UserProfile, this summary
         * has no userId.
         */
        @SerializedName("nickname")
        private String nickName;
        private String sex;

        public int getAge() {
            return age;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }
    }

    public static final class Lyric implements HttpMarker {
        private static final long serialVersionUID = -852814341901507170L;

        private String content;
        private long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
