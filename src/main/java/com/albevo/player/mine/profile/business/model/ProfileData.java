/*
 * Describes the user profile data returned by ProfileService.getUserProfile: avatar, user id,
 * nickname, a tip text, counts of valid gold, silver and bronze medals, the reward rule text, the
 * user's medals and a banner list. Each nested UserMedal can carry a full MedalDetail, and each
 * nested BannerItem reaches the banner widget by being wrapped in a BannerWrapper.
 */
package com.albevo.player.mine.profile.business.model;

import java.util.List;

public class ProfileData {

    //头像
    private String avatar;
    //用户id
    private String userId;
    //昵称
    private String nickname;
    //tips文字
    private String tipsTop;
    //金卡有效勋章
    private int goldCount;
    //银卡有效勋章
    private int silverCount;
    //铜卡有效勋章
    private int bronzeCount;
    //勋章奖励规则
    private String rewardRule;
    //勋章列表
    private List<UserMedal> medalList;
    //banner列表
    private List<BannerItem> bannerList;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the stored list, null until set; any null element in it makes the BannerWrapper
     * constructor throw when that element is wrapped.
     */
    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    /**
     * The three medal counts are primitive ints, so a count missing from the data reads as 0.
     */
    public int getBronzeCount() {
        return bronzeCount;
    }

    public int getGoldCount() {
        return goldCount;
    }

    /**
     * Null until set; its elements are the nested UserMedal entries.
     */
    public List<UserMedal> getMedalList() {
        return medalList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRewardRule() {
        return rewardRule;
    }

    public int getSilverCount() {
        return silverCount;
    }

    public String getTipsTop() {
        return tipsTop;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    public void setBronzeCount(int bronzeCount) {
        this.bronzeCount = bronzeCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public void setMedalList(List<UserMedal> medalList) {
        this.medalList = medalList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRewardRule(String rewardRule) {
        this.rewardRule = rewardRule;
    }

    public void setSilverCount(int silverCount) {
        this.silverCount = silverCount;
    }

    public void setTipsTop(String tipsTop) {
        this.tipsTop = tipsTop;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One medal in the user's list; the type is a String here, unlike the int type in MedalDetail,
     * and medalDetail links the entry to its full detail.
     */
    public static class UserMedal {
        //勋章图标
        private String icon;
        //勋章名
        private String name;
        //勋章类型
        private String type;
        //勋章获得时间
        private String createTime;
        //条件文案
        private String condition;
        //是否为新勋章
        private boolean isNew;
        //勋章级别
        private int level;
        //勋章详情
        private MedalDetail medalDetail;

        /**
         * Null unless a detail was set, so callers check before reading from it.
         */
        public MedalDetail getMedalDetail() {
            return medalDetail;
        }

        public String getCondition() {
            return condition;
        }

        /**
         * The time is kept as an unparsed String.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }


        /**
         * Getter for the isNew field; with the matching setter named setNew, the JavaBeans
         * property name is new, not isNew.
         */
        public boolean isNew() {
            return isNew;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMedalDetail(MedalDetail medalDetail) {
            this.medalDetail = medalDetail;
        }
    }

    /**
     * Raw banner data; BannerWrapper maps imgUrl to the image URL and url to the link URL, and
     * bannerId takes no part in that mapping.
     */
    public static class BannerItem {
        //banner id
        private String bannerId;
        //banner url
        private String url;
        //banner img
        private String imgUrl;

        public String getBannerId() {
            return bannerId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
