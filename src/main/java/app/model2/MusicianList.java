/*
 * Holds a list of musicians and defines the Musician record. The list is typed as SourceSlot
 * entries rather than Musician objects. Musician implements MultiValue, just as
 * RankPage.RankMusician does, and RankPage.fromEntity wraps each RankMusician into a SourceSlot
 * with setSource. Musician itself is a flat set of profile fields with getters and setters and no
 * logic. Its primitive fields default to false or 0 when a value is not set.
 */
package app.model2;

import app.model.MultiValue;
import app.model.SourceSlot;
import java.util.List;

public class MusicianList {
    /**
     * Entries are SourceSlot wrappers, so a reader has to unwrap each slot to get at the musician
     * data it carries.
     */
    private List<SourceSlot> musicians;

    public List<SourceSlot> getMusicians() {
        return musicians;
    }

    public void setMusicians(List<SourceSlot> musicians) {
        this.musicians = musicians;
    }

    /**
     * Implements MultiValue, which lets it be placed in a SourceSlot, as RankPage does with
     * RankMusician.
     */
    public static class Musician implements MultiValue {
        private String userId;
        private String nickname;
        private String avatar;
        private String signature;
        /**
         * A list of icon strings, null until set.
         */
        private List<String> medalIcons;
        private String userTag;
        private String musicianTagIcon;
        /**
         * A primitive, so an unset value reads as false and cannot be told apart from an explicit
         * false.
         */
        private boolean followed;
        private String title;
        private String avatarPendant;
        /**
         * Primitive ints, so both periodType and index read as 0 when unset.
         */
        private int periodType;
        private int index;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public int getIndex() {
            return index;
        }

        public List<String> getMedalIcons() {
            return medalIcons;
        }

        public String getMusicianTagIcon() {
            return musicianTagIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPeriodType() {
            return periodType;
        }

        public String getSignature() {
            return signature;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserTag() {
            return userTag;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatarPendant(String avatarPendant) {
            this.avatarPendant = avatarPendant;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMedalIcons(List<String> medalIcons) {
            this.medalIcons = medalIcons;
        }

        public void setMusicianTagIcon(String musicianTagIcon) {
            this.musicianTagIcon = musicianTagIcon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserTag(String userTag) {
            this.userTag = userTag;
        }
    }
}
