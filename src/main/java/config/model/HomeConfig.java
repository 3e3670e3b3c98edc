/*
 * Read-only model of a home configuration, built from nested HttpMarker types for profile, medals,
 * stats, links, a listening room entry and live space items. Instance fields are private with
 * getters only, except ProfileInfo.vipInfo, which is public. Values are therefore filled
 * reflectively, and the Gson SerializedName annotations map the nickname, avatar_small and
 * vip_info keys onto differently named fields. Any absent key reads back as null, false or a null
 * list, so lists need a null check before iteration.
 */
package config.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;
import model.MenuItem2;
import app.model.reward.HomeConfig.VipInfo;

import java.util.List;

public class HomeConfig implements HttpMarker {

    private static final long serialVersionUID = 777428323795981588L;

    private ProfileInfo profile;
    private UserMedal userMedal;
    private ImageLink taskProcess; // 任务进度
    private StatsInfo stats;
    /**
     * 我的条目列表
     */
    private List<MenuItem2> menu;
    /**
     * List of name and link pairs; null when the key is absent.
     */
    private List<ExtLink> extLink;
    /**
     * Separate MenuItem2 list from menu; null when the key is absent.
     */
    private List<MenuItem2> icons;
    private ListenRoomEntry listenRoomEnter;
    /**
     * A primitive, so a missing key leaves it false and reads as not banned.
     */
    private boolean userBan;
    /**
     * Nothing here ties this text to userBan, so the two are set and read independently.
     */
    private String userBanNoticeMsg;
    private String webRechargeUrl;
    /**
     * Element type LiveSpaceItem; null when the key is absent.
     */
    private List<LiveSpaceItem> liveSpace;
    /**
     * menu, icons and jumps share the MenuItem2 type but are independent lists.
     */
    private List<MenuItem2> jumps;

    public ProfileInfo getProfile() {
        return profile;
    }

    public UserMedal getUserMedal() {
        return userMedal;
    }

    public ImageLink getTaskProcess() {
        return taskProcess;
    }

    public StatsInfo getStats() {
        return stats;
    }

    public List<MenuItem2> getMenu() {
        return menu;
    }

    public List<ExtLink> getExtLink() {
        return extLink;
    }

    public List<MenuItem2> getIcons() {
        return icons;
    }

    public ListenRoomEntry getListenRoomEnter() {
        return listenRoomEnter;
    }

    public boolean isUserBan() {
        return userBan;
    }

    public String getUserBanNoticeMsg() {
        return userBanNoticeMsg;
    }

    public String getWebRechargeUrl() {
        return webRechargeUrl;
    }

    public List<LiveSpaceItem> getLiveSpace() {
        return liveSpace;
    }

    public List<MenuItem2> getJumps() {
        return jumps;
    }

    /**
     * Profile block; only nickName, avatar and vipInfo carry explicit JSON keys, and the remaining
     * fields use whatever field naming the Gson instance applies.
     */
    public static class ProfileInfo implements HttpMarker {
        private static final long serialVersionUID = -8602804589768819583L;

        private String gender;
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("avatar_small")
        private String avatar;
        private String avatarLarge;
        private String birthday;
        private String city;
        private String inviteCode;
        /**
         * Held as a String, so numeric use needs parsing by the caller, and a non-numeric value
         * fails there rather than during loading.
         */
        private String musicalNoteBalance;
        private String musicalNoteBalanceStr;
        private String musicalRankLabel;
        private String musicalNoteNumRank;
        private String signature;
        private String uid;
        private String avatarPendant;
        private String recommendTag;
        private String medalIcon;
        private String musicianTagIcon;
        private String receivedMusicalNoteNumStr;
        private String sendMusicalNoteNumStr;
        /**
         * Public with no getter, unlike the other fields, so it is read directly; its type comes
         * from app.model.reward.HomeConfig, a different class from this one despite the shared
         * name.
         */
        @SerializedName("vip_info")
        public VipInfo vipInfo;

        public String getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarLarge() {
            return avatarLarge;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getMusicalNoteBalance() {
            return musicalNoteBalance;
        }

        public String getMusicalNoteBalanceStr() {
            return musicalNoteBalanceStr;
        }

        public String getMusicalRankLabel() {
            return musicalRankLabel;
        }

        public String getMusicalNoteNumRank() {
            return musicalNoteNumRank;
        }

        public String getSignature() {
            return signature;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public String getRecommendTag() {
            return recommendTag;
        }

        public String getMedalIcon() {
            return medalIcon;
        }

        public String getMusicianTagIcon() {
            return musicianTagIcon;
        }

        public String getReceivedMusicalNoteNumStr() {
            return receivedMusicalNoteNumStr;
        }

        public String getSendMusicalNoteNumStr() {
            return sendMusicalNoteNumStr;
        }
    }

    /**
     * Medal block with a title, a jump link and a list of MedalItem; MineConfig reuses this type,
     * so changes here affect both models.
     */
    public static class UserMedal implements HttpMarker {
        private static final long serialVersionUID = 1542281874640528682L;
        private String name;
        private String jumpLink;
        private List<MedalItem> medals;

        public String getName() {
            return name;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public List<MedalItem> getMedals() {
            return medals;
        }
    }

    /**
     * Element type of UserMedal.medals, holding a medal name and icon.
     */
    public static class MedalItem implements HttpMarker {
        private static final long serialVersionUID = -8293336499489995107L;
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Image, link and text triple; it is the type of taskProcess.
     */
    public static class ImageLink implements HttpMarker {
        private static final long serialVersionUID = 8151599203136009060L;
        private String img;
        private String link;
        private String text;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Counters kept as strings; MineConfig uses its own MineStats instead, which adds notes and
     * lacks played.
     */
    public static class StatsInfo implements HttpMarker {
        private static final long serialVersionUID = 4536779011858315558L;

        private String follows;
        private String fans;
        private String likes;
        /**
         * Gson matches the field name mLikes, not the getter name getMLikes, so renaming the field
         * changes the key it reads.
         */
        private String mLikes;
        private String played;

        public String getFollows() {
            return follows;
        }

        public String getFans() {
            return fans;
        }

        public String getLikes() {
            return likes;
        }

        public String getMLikes() {
            return mLikes;
        }

        public String getPlayed() {
            return played;
        }
    }

    /**
     * Name and link pair, also used by MineConfig.extLink.
     */
    public static class ExtLink implements HttpMarker {
        private static final long serialVersionUID = -8390239348154975099L;
        private String name;
        private String link;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A link plus a playStatus string whose values are not interpreted here; also used by
     * MineConfig.
     */
    public static class ListenRoomEntry implements HttpMarker {
        private static final long serialVersionUID = 7896302206136292544L;
        private String link;
        private String playStatus;

        public String getLink() {
            return link;
        }

        public String getPlayStatus() {
            return playStatus;
        }
    }

    /**
     * Image, link and description for each liveSpace entry.
     */
    public static class LiveSpaceItem implements HttpMarker {
        private static final long serialVersionUID = 3528368818565176966L;
        private String img;
        private String link;
        private String desc;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getDesc() {
            return desc;
        }
    }
}
