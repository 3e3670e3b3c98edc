/*
 * Response model for a profile screen: an update-reminder flag, banners, a ProfileInfo, live-space
 * items, menu entries, and a ban flag with notice text. LiveSpaceItem and ProfileInfo are nested
 * here, while BannerItem and MenuItem2 are reused from the same package. Fields are private with
 * getters, except vipInfo, which is public.
 */
package model;

import app.model.reward.HomeConfig;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProfilePage implements HttpMarker {

    private static final long serialVersionUID = -5060158848162498451L;
    /**
     * Gson reads fields by name, so the JSON key is isRemindUpdate, not remindUpdate.
     */
    private boolean isRemindUpdate;
    private List<BannerItem> banner;
    private ProfileInfo profile;
    private List<LiveSpaceItem> liveSpace;
    private List<MenuItem2> menu;
    /**
     * userBanNoticeMsg is returned as given, whether or not userBan is true.
     */
    private boolean userBan;
    private String userBanNoticeMsg;

    /**
     * Each item has a desc, an img and a link, all read-only.
     */
    public static class LiveSpaceItem implements HttpMarker {

        private static final long serialVersionUID = 3528368818565176966L;
        private String desc;
        private String img;
        private String link;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Profile data for one user: counts, labels and icons as strings, a follow flag, and VIP info
     * taken from HomeConfig in app.model.reward.
     */
    public static class ProfileInfo implements HttpMarker {

        private static final long serialVersionUID = -1143018880719943371L;
        private String uid;
        private String avatarSmall;
        private String nickname;
        private String birthday;
        private String city;
        /**
         * age is a String here, unlike the int age in LoginUser and UserPage.UserItem.
         */
        private String age;
        private String gender;
        /**
         * follows, fans and likes are strings returned without parsing.
         */
        private String follows;
        private String fans;
        private String likes;
        private String signature;
        /**
         * The JSON key is isFollowed; its getter shares the field's name.
         */
        private boolean isFollowed;
        private String recommendTag;
        private String medalIcon;
        private String musicianTagIcon;
        private String played;
        private String musicalRankLabel;
        /**
         * Both a raw and a Str form of the received count exist; they are separate fields with no
         * link in code.
         */
        private String receivedMusicalNoteNum;
        private String receivedMusicalNoteNumStr;
        private String musicalNoteBalanceStr;
        private String sendMusicalNoteNumStr;
        private String inviteCode;
        /**
         * Gson maps the key mLikes here; the getter is named getMLikes.
         */
        private String mLikes;
        private String avatarPendant;
        /**
         * Gson maps the JSON key vip_info here; with no getter, callers read this public field
         * directly.
         */
        @SerializedName("vip_info")
        public HomeConfig.VipInfo vipInfo;

        public String getAge() {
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

        public String getFans() {
            return fans;
        }

        public String getFollows() {
            return follows;
        }

        public String getGender() {
            return gender;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getLikes() {
            return likes;
        }

        public String getMLikes() {
            return mLikes;
        }

        public String getMedalIcon() {
            return medalIcon;
        }

        public String getMusicalNoteBalanceStr() {
            return musicalNoteBalanceStr;
        }

        public String getMusicalRankLabel() {
            return musicalRankLabel;
        }

        public String getMusicianTagIcon() {
            return musicianTagIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPlayed() {
            return played;
        }

        public String getReceivedMusicalNoteNum() {
            return receivedMusicalNoteNum;
        }

        public String getReceivedMusicalNoteNumStr() {
            return receivedMusicalNoteNumStr;
        }

        public String getRecommendTag() {
            return recommendTag;
        }

        public String getSendMusicalNoteNumStr() {
            return sendMusicalNoteNumStr;
        }

        public String getSignature() {
            return signature;
        }

        public String getUid() {
            return uid;
        }

        public boolean isFollowed() {
            return isFollowed;
        }
    }

    /**
     * Returns the list field itself, which may be null.
     */
    public List<BannerItem> getBanner() {
        return banner;
    }

    public List<LiveSpaceItem> getLiveSpace() {
        return liveSpace;
    }

    public List<MenuItem2> getMenu() {
        return menu;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public String getUserBanNoticeMsg() {
        return userBanNoticeMsg;
    }

    public boolean isRemindUpdate() {
        return isRemindUpdate;
    }

    public boolean isUserBan() {
        return userBan;
    }
}
