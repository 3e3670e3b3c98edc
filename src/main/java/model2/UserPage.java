/*
 * Paged user result built on the shared paged-list state, adding a page number and the list of
 * users. Each UserInfo carries profile fields as plain values, a userRelation code and a nested
 * UserHighlight with an invite code and a nickname. Every accessor only stores or returns its
 * field, with no conversion or checks. Lists and strings therefore stay null, and ints stay 0,
 * until they are set.
 */
package model2;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class UserPage extends PagedListState {
    /**
     * Reads 0 until setPageNumber is called. Nothing here fixes whether pages count from 0 or 1.
     */
    private int pageNumber;
    private List<UserInfo> userList;

    public int getPageNumber() {
        return pageNumber;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }

    /**
     * Flat holder for one user. Numeric codes such as gender, musician and userRelation pass
     * through unchanged, so their meanings come from whoever fills them.
     */
    public static class UserInfo {
        private int age;
        private String avatar;
        private String city;
        private int gender;
        /**
         * Kept apart from the plain inviteCode and nikeName fields, and stays null unless
         * setHighlightFields is called.
         */
        private UserHighlight highlightFields;
        private int musician;
        private String nikeName;
        private String signature;
        private String uid;
        private int userRelation;
        /**
         * Counts such as fansNumber and musicNumber are held as strings, so no parsing or
         * arithmetic happens here.
         */
        private String fansNumber;
        private String inviteCode;
        private String musicNumber;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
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

        public UserHighlight getHighlightFields() {
            return highlightFields;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getMusicNumber() {
            return musicNumber;
        }

        public int getMusician() {
            return musician;
        }

        public String getNikeName() {
            return nikeName;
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

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFansNumber(String fansNumber) {
            this.fansNumber = fansNumber;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHighlightFields(UserHighlight highlightFields) {
            this.highlightFields = highlightFields;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setMusicNumber(String musicNumber) {
            this.musicNumber = musicNumber;
        }

        public void setMusician(int musician) {
            this.musician = musician;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserRelation(int userRelation) {
            this.userRelation = userRelation;
        }

        /**
         * Holds only an inviteCode and a nickname string. Unlike MusicHighlight, it does not
         * implement Serializable.
         */
        public static class UserHighlight {
            private String inviteCode;
            private String nickname;

            public String getInviteCode() {
                return inviteCode;
            }

            public String getNickname() {
                return nickname;
            }

            public void setInviteCode(String inviteCode) {
                this.inviteCode = inviteCode;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
