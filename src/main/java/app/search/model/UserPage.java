/*
 * Models a page of user results: a list of UserProfile entries plus totalCount, pageCount,
 * pageNumber and pageSize counters. Each UserProfile carries identity, avatar, location and count
 * fields, along with a highlightFields object of type InviteInfo that holds its own inviteCode and
 * nickname. All values are exposed only through getters. The SerializedName annotations here
 * repeat the field names, so the JSON keys stay fixed even if a field is renamed.
 */
package app.search.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserPage implements HttpMarker {
    private static final long serialVersionUID = -4970936644949812297L;

    private List<UserProfile> list;

    /**
     * These int counters default to 0 when the response omits them, so a zero can mean either
     * absent or truly empty.
     */
    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("pageCount")
    private int pageCount;

    @SerializedName("pageNumber")
    private int pageNumber;

    @SerializedName("pageSize")
    private int pageSize;

    public List<UserProfile> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class UserProfile implements HttpMarker {
        private static final long serialVersionUID = -8643654046939473477L;
        private String id;
        private String uid;
        private String nickname;
        private String avatarSmall;
        private String avatarLarge;
        /**
         * gender, musician and userRelation are plain ints whose codes are not interpreted here,
         * and absent values read as 0.
         */
        private int gender;
        private String birthday;
        private String province;
        private String city;
        private String signature;
        private float score;
        /**
         * fansNumber and musicNumber are Strings rather than ints, so callers must parse them
         * before doing arithmetic, and a missing value yields null instead of 0.
         */
        @SerializedName("fansNumber")
        private String fansNumber;
        @SerializedName("musicNumber")
        private String musicNumber;
        private int musician;
        private int age;
        @SerializedName("userRelation")
        private int userRelation;
        //邀请码
        private String inviteCode;
        /**
         * This is kept separate from the profile's own inviteCode and nickname. Because InviteInfo
         * repeats those two names, callers choose which source to display.
         */
        @SerializedName("highlightFields")
        private InviteInfo highlightFields;

        public int getAge() {
            return age;
        }

        public String getAvatarLarge() {
            return avatarLarge;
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

        public String getFansNumber() {
            return fansNumber;
        }

        public int getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getMusicNumber() {
            return musicNumber;
        }

        public int getMusician() {
            return musician;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvince() {
            return province;
        }

        public float getScore() {
            return score;
        }

        public String getSignature() {
            return signature;
        }

        public String getUid() {
            return uid;
        }

        public int getUserRelation() {
            return userRelation;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public InviteInfo getHighlightFields() {
            return highlightFields;
        }
    }



    public static class InviteInfo implements HttpMarker {
        private static final long serialVersionUID = -7349395203601090028L;

        private String inviteCode;

        private String nickname;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
