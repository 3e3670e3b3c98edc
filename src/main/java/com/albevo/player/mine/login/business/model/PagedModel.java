/*
 * A page of user entries plus a total, built on PagedListState. Each UserItem holds one user's
 * display fields. Two items count as equal when their uids match, so list lookups that use equals
 * find a user by id alone.
 */
package com.albevo.player.mine.login.business.model;

import androidx.annotation.Nullable;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

import util.StringUtils;

public class PagedModel extends PagedListState {

    /**
     * The total is kept as the string it was set with and is never parsed here.
     */
    private String total;
    private List<UserItem> datas;

    public List<UserItem> getDatas() {
        return datas;
    }

    public String getTotal() {
        return total;
    }

    public void setDatas(List<UserItem> datas) {
        this.datas = datas;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class UserItem {

        /**
         * Defaults to 0 when it is never set.
         */
        private int age;
        private String avatarPendant;
        private boolean followed;
        private String gender;
        private String nickname;
        private String signature;
        private String uid;
        private String userMedal;
        private String birthday;
        private String city;
        private String createTime;
        /**
         * Kept as a string flag, unlike followed, which is a boolean; isMutualFollow reads it.
         */
        private String mutualFollow;


        //用户个性签名
        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserMedal(String userMedal) {
            this.userMedal = userMedal;
        }

        //用户id
        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getAge() {
            return age;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getSignature() {
            return signature;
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

        public String getMutualFollow() {
            return mutualFollow;
        }

        /**
         * Still an instance field even though it is declared below the methods; getAvatarSmall
         * above returns it.
         */
        private String avatarSmall;
        private String musicianLevelUrl;

        public String getMusicianLevelUrl() {
            return musicianLevelUrl;
        }

        public void setMusicianLevelUrl(String musicianLevelUrl) {
            this.musicianLevelUrl = musicianLevelUrl;
        }

        public String getNickname() {
            return nickname;
        }


        public String getUid() {
            return uid;
        }

        public String getUserMedal() {
            return userMedal;
        }

        public boolean isFollowed() {
            return followed;
        }

        /**
         * Traced: "1" gives true, while "0", "true" or null give false, because only an exact "1"
         * matches.
         */
        public boolean isMutualFollow() {
            return "1".equals(mutualFollow);
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatarPendant(String avatarPendant) {
            this.avatarPendant = avatarPendant;
        }

        public void setAvatarSmall(String avatarSmall) {
            this.avatarSmall = avatarSmall;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setMutualFollow(String mutualFollow) {
            this.mutualFollow = mutualFollow;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Compares two UserItems by uid through StringUtils.isEqual, ignoring every other field.
         * Any other kind of object falls through to Object.equals, which checks identity.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof UserItem) {
                UserItem u2 = (UserItem) obj;
                return StringUtils.isEqual(u2.getUid(), uid);
            }
            return super.equals(obj);
        }
    }
}
