/*
 * A page of UserItem rows, with lastId and total kept as strings. Each UserItem carries a user's
 * identity, profile text, image URLs and a create time, all private with getters only. Nothing
 * here converts the values, so paging and counts must be parsed by the caller.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class UserPage implements HttpMarker {

    private static final long serialVersionUID = -7923977698354331316L;
    /**
     * A String with no SerializedName, so the JSON key is lastId, while MusicPage and UserListPage
     * use an int under last_id.
     */
    private String lastId;
    /**
     * total is text, not a number.
     */
    private String total;
    private List<UserItem> rows;

    public static class UserItem implements HttpMarker {

        private static final long serialVersionUID = 9214418015424959716L;
        private String uid;
        /**
         * age is an int here, as in LoginUser.
         */
        private int age;
        private String birthday;
        private String city;
        private String gender;
        private String nickname;
        /**
         * A String, not a boolean, so any check must compare its text.
         */
        private String isMutualFollow;
        private String signature;
        private String avatarSmall;
        private String musicianLevelUrl;
        private String avatarPendant;
        private String userMedalUrl;
        /**
         * createTime is a String returned unparsed.
         */
        private String createTime;

        public int getAge() {
            return age;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGender() {
            return gender;
        }

        public String getIsMutualFollow() {
            return isMutualFollow;
        }

        public String getMusicianLevelUrl() {
            return musicianLevelUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSignature() {
            return signature;
        }

        public String getUid() {
            return uid;
        }

        public String getUserMedalUrl() {
            return userMedalUrl;
        }
    }

    public String getLastId() {
        return lastId;
    }

    public List<UserItem> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }
}
