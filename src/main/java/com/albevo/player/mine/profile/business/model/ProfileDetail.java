/*
 * Describes the user's own profile page as returned by ProfileService.getProfileDetail and
 * getCachedProfileDetail: a ban flag with its notice message, a VIP link, the ProfileModel, three
 * MenuModel lists for icons, quick jumps and more items, statistics, an activity BannerConfig,
 * external links, a medal group, live spaces and a listen-room entry. The nested types are plain
 * holders, and LiveSpace is also the element type of ProfilePageData's live spaces.
 */
package com.albevo.player.mine.profile.business.model;

import com.albevo.player.mine.login.business.model.ProfileModel;
import config.model.BannerConfig;

import java.util.List;

public class ProfileDetail {
    /**
     * False by default, so data without this field reads as not banned, and userBanNoticeMsg then
     * stays null.
     */
    private boolean userBan;

    private String userBanNoticeMsg;

    /**
     * Link for the VIP entry, null when the data leaves it out.
     */
    private String vipUrl;

    /** 用户信息 */
    private ProfileModel profile;

    /** 入口信息 */
    private List<MenuModel> icons;

    /** 快跳入口信息 */
    private List<MenuModel> jumps;

    /** 用户统计信息 */
    private Stats stats;

    /** 更多 */
    private List<MenuModel> menu;

    /** 活动 */
    private BannerConfig activity;

    /** 跳转外链 */
    private List<ExtLink> extLinks;

    /** 用户勋章 */
    private MedalGroup userMedal;

    /**
     * Its elements use the nested LiveSpace type, which ProfilePageData reuses, so changing
     * LiveSpace changes both pages' data.
     */
    private List<LiveSpace> liveSpaces;

    /**
     * The accessors below take their names from this field, listenRoomEnter, not from the type
     * name ListenRoomEntry.
     */
    private ListenRoomEntry listenRoomEnter;

    /**
     * BannerConfig comes from the config package, not from the BannerItem types used elsewhere in
     * this package.
     */
    public BannerConfig getActivity() {
        return activity;
    }

    public List<ExtLink> getExtLinks() {
        return extLinks;
    }

    /**
     * Like the other list getters here, returns the stored reference, which is null until set, so
     * callers check for null before iterating.
     */
    public List<MenuModel> getIcons() {
        return icons;
    }

    public List<MenuModel> getJumps() {
        return jumps;
    }

    public ListenRoomEntry getListenRoomEnter() {
        return listenRoomEnter;
    }

    public List<LiveSpace> getLiveSpaces() {
        return liveSpaces;
    }

    /**
     * The menu, icons and jumps lists all share the MenuModel element type.
     */
    public List<MenuModel> getMenu() {
        return menu;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public Stats getStats() {
        return stats;
    }

    public String getUserBanNoticeMsg() {
        return userBanNoticeMsg;
    }

    public MedalGroup getUserMedal() {
        return userMedal;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public boolean isUserBan() {
        return userBan;
    }

    public void setActivity(BannerConfig activity) {
        this.activity = activity;
    }

    public void setExtLinks(List<ExtLink> extLinks) {
        this.extLinks = extLinks;
    }

    public void setIcons(List<MenuModel> icons) {
        this.icons = icons;
    }

    public void setJumps(List<MenuModel> jumps) {
        this.jumps = jumps;
    }

    public void setListenRoomEnter(ListenRoomEntry listenRoomEnter) {
        this.listenRoomEnter = listenRoomEnter;
    }

    public void setLiveSpaces(List<LiveSpace> liveSpaces) {
        this.liveSpaces = liveSpaces;
    }

    public void setMenu(List<MenuModel> menu) {
        this.menu = menu;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setUserBan(boolean userBan) {
        this.userBan = userBan;
    }

    public void setUserBanNoticeMsg(String userBanNoticeMsg) {
        this.userBanNoticeMsg = userBanNoticeMsg;
    }

    public void setUserMedal(MedalGroup userMedal) {
        this.userMedal = userMedal;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    /**
     * Pairs a display name with a link target.
     */
    public static class ExtLink {
        private String name;

        private String link;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }


        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Link and play status are both plain Strings; the status is passed through without parsing.
     */
    public static class ListenRoomEntry {
        private String link;

        private String playStatus;

        public String getLink() {
            return link;
        }

        public String getPlayStatus() {
            return playStatus;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPlayStatus(String playStatus) {
            this.playStatus = playStatus;
        }
    }

    /**
     * Image, link and description of one live space.
     */
    public static class LiveSpace {
        private String img;
        private String link;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * One medal inside a MedalGroup: only a category name and an icon URL, far lighter than
     * MedalDetail.
     */
    public static class Medal {

        /** 勋章类目 */
        private String name;

        /** 勋章图标 */
        private String medalUrl;

        public String getMedalUrl() {
            return medalUrl;
        }

        public String getName() {
            return name;
        }

        public void setMedalUrl(String medalUrl) {
            this.medalUrl = medalUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * All five counters are Strings, so they can be shown as given but must be parsed before any
     * arithmetic, and a null value means the counter was never set.
     */
    public static class Stats {
        /** 关注 */
        private String follows;

        /** 粉丝 */
        private String fans;

        /** 点赞数量 */
        private String likes;

        /** 收听 */
        private String played;

        /** 作品 */
        private String notes;

        public String getFans() {
            return fans;
        }

        public String getFollows() {
            return follows;
        }

        public String getLikes() {
            return likes;
        }

        public String getNotes() {
            return notes;
        }

        public String getPlayed() {
            return played;
        }


        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setPlayed(String played) {
            this.played = played;
        }
    }

    /**
     * Title, jump link and list of Medal entries, held by the userMedal field.
     */
    public static class MedalGroup {

        /** 标题 */
        private String name;

        /** 跳转链接 */
        private String jumpLink;

        /** 勋章 */
        private List<Medal> medals;

        public String getJumpLink() {
            return jumpLink;
        }

        public List<Medal> getMedals() {
            return medals;
        }

        public String getName() {
            return name;
        }


        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public void setMedals(List<Medal> medals) {
            this.medals = medals;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
