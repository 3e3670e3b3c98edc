/*
 * Describes the profile page that ProfileService.getProfilePage returns for a user id: a ban flag
 * and notice, an update reminder flag, the ProfileModel, banner entries, a menu and live spaces of
 * type ProfileDetail.LiveSpace.
 */
package com.albevo.player.mine.profile.business.model;

import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.v2.widget.banner.BannerItem;

import java.util.List;

public class ProfilePageData {
    /**
     * False by default, as is remindUpdate, so data without these fields reads as not banned and
     * no reminder.
     */
    private boolean userBan;

    private String userBanNoticeMsg;

    /** 是否提醒更新 */
    private boolean remindUpdate;

    /** 用户信息 */
    private ProfileModel profile;

    /** banner 位配置 */
    private List<BannerEntry> banners;

    /** 菜单列表 */
    private List<MenuModel> menu;

    /**
     * Reuses the LiveSpace type nested in ProfileDetail, so a change there affects both kinds of
     * page data.
     */
    private List<ProfileDetail.LiveSpace> liveSpaces;

    public List<BannerEntry> getBanners() {
        return banners;
    }

    public List<ProfileDetail.LiveSpace> getLiveSpaces() {
        return liveSpaces;
    }

    public List<MenuModel> getMenu() {
        return menu;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public String getUserBanNoticeMsg() {
        return userBanNoticeMsg;
    }

    public boolean isRemindUpdate() {
        return remindUpdate;
    }

    public boolean isUserBan() {
        return userBan;
    }

    public void setBanners(List<BannerEntry> banners) {
        this.banners = banners;
    }

    public void setLiveSpaces(List<ProfileDetail.LiveSpace> liveSpaces) {
        this.liveSpaces = liveSpaces;
    }

    public void setMenu(List<MenuModel> menu) {
        this.menu = menu;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    public void setRemindUpdate(boolean remindUpdate) {
        this.remindUpdate = remindUpdate;
    }

    public void setUserBan(boolean userBan) {
        this.userBan = userBan;
    }

    public void setUserBanNoticeMsg(String userBanNoticeMsg) {
        this.userBanNoticeMsg = userBanNoticeMsg;
    }

    /**
     * Implements the banner widget's BannerItem directly instead of being wrapped like
     * ProfileData.BannerItem; getImageUrl and getImg both read img, and getLinkUrl and getLink
     * both read link.
     */
    public static class BannerEntry implements BannerItem<BannerEntry> {
        private String img;
        private String link;

        @Override
        public String getImageUrl() {
            return img;
        }

        @Override
        public String getLinkUrl() {
            return link;
        }

        @Override
        public BannerEntry getExtraInfo() {
            // The generic parameter is BannerEntry itself, so the extra info is this same entry
            // and nothing is copied.
            return this;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
