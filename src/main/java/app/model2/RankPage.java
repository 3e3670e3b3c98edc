/*
 * Builds and holds one page of a musician ranking. The static fromEntity turns RecommendData into
 * a page. On refresh it can put a header slot first, then one SourceSlot for each RecommendUser,
 * and it copies lastId for the next request. The hasData flag is derived only inside setRankList,
 * so the list and the flag always change together. Banners and the rule message are separate
 * fields that fromEntity never fills. RankBanner, RankMusician and RankMedal are plain nested data
 * records.
 */
package app.model2;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.playlist.RecommendData;
import app.playlist.RecommendData.RecommendUser;
import java.util.ArrayList;
import java.util.List;

public class RankPage {
    private List<RankBanner> banners;
    private List<SourceSlot> rankList;
    private String lastId;
    /**
     * There is no setter for this flag; it changes only through setRankList.
     */
    private boolean hasData;

    private String ruleMessage;

    /**
     * Sets the list and recomputes hasData in the same call. A null list gives false, an empty
     * list gives false, and a list of 3 slots gives true.
     */
    public void setRankList(List<SourceSlot> rankList) {
        this.rankList = rankList;
        if (rankList != null && rankList.size() > 0) {
            hasData = true;
        } else {
            hasData = false;
        }
    }

    public List<RankBanner> getBanners() {
        return banners;
    }

    public String getLastId() {
        return lastId;
    }

    public List<SourceSlot> getRankList() {
        return rankList;
    }

    public String getRuleMessage() {
        return ruleMessage;
    }

    /**
     * Reflects the list passed to the last setRankList call; it is false on a new page until that
     * is called.
     */
    public boolean isHasData() {
        return hasData;
    }

    public void setBanners(List<RankBanner> banners) {
        this.banners = banners;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setRuleMessage(String ruleMessage) {
        this.ruleMessage = ruleMessage;
    }

    /**
     * A banner record holding a background image URL and a link string.
     */
    public static class RankBanner {
        private String bgUrl;
        private String link;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * One ranked musician. It implements MultiValue so that fromEntity can wrap it in a
     * SourceSlot. Age and followed are boxed, so a missing value stays null rather than 0 or
     * false; callers that unbox them must check for null first.
     */
    public static class RankMusician implements MultiValue {
        private String userId;
        private String nickname;
        private String avatarUrl;
        private String sex;
        private String city;
        private Integer age;
        private Boolean followed;
        private List<RankMedal> medals;
        private String recommendTag;
        private String rankIcon;
        private String title;
        private String avatarPendant;
        private String signature;
        private String musicianTagIcon;
        private String growthValue;
        /**
         * Set only on the header entry that fromEntity builds on refresh; fromEntity leaves it
         * null on the musician entries.
         */
        private String updateTime;

        public void setRecommendTag(String recommendTag) {
            this.recommendTag = recommendTag;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Integer getAge() {
            return age;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public Boolean getFollowed() {
            return followed;
        }

        public String getGrowthValue() {
            return growthValue;
        }

        public List<RankMedal> getMedals() {
            return medals;
        }

        public String getMusicianTagIcon() {
            return musicianTagIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRankIcon() {
            return rankIcon;
        }

        public String getRecommendTag() {
            return recommendTag;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public void setAvatarPendant(String avatarPendant) {
            this.avatarPendant = avatarPendant;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFollowed(Boolean followed) {
            this.followed = followed;
        }

        public void setGrowthValue(String growthValue) {
            this.growthValue = growthValue;
        }

        public void setMedals(List<RankMedal> medals) {
            this.medals = medals;
        }

        public void setMusicianTagIcon(String musicianTagIcon) {
            this.musicianTagIcon = musicianTagIcon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRankIcon(String rankIcon) {
            this.rankIcon = rankIcon;
        }

        /**
         * Medal record with a boxed type, a level and an icon string.
         */
        public static class RankMedal {
            private Integer type;
            private String level;
            private String icon;

            public String getIcon() {
                return icon;
            }

            public String getLevel() {
                return level;
            }

            public Integer getType() {
                return type;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }

    /**
     * Returns null when data is null. When the raw list is null, the page gets an empty list, so
     * hasData is false. Example: a refresh with 3 users gives 4 slots at positions 1, 2, 2, 2; the
     * same data without refresh gives 3 slots, all at position 2. A refresh with an empty list
     * adds no header and gives 0 slots.
     */
    public static RankPage fromEntity(RecommendData data, boolean isRefresh, String updateTime) {
        if (data == null) {
            return null;
        }
        RankPage page = new RankPage();
        List<RecommendUser> rawList = data.getRankList();
        List<SourceSlot> sources = new ArrayList<>();
        if (rawList != null) {
            // On refresh the list starts with a header entry carrying the update time
            if (isRefresh && !rawList.isEmpty()) {
                // The header entry is a RankMusician with only updateTime set; all of its profile
                // fields stay null.
                RankPage.RankMusician ind = new RankPage.RankMusician();
                ind.setUpdateTime(updateTime);
                SourceSlot slot = new SourceSlot();
                slot.setSource(ind);
                // Position 1 marks the header slot; musician slots use 2, so the two kinds can be
                // told apart by position.
                slot.setPosition(1);
                sources.add(slot);
            }
            for (RecommendUser user : rawList) {
                RankPage.RankMusician musician =
                        new RankPage.RankMusician();
                // The profile fields are copied one by one; the medals list is not copied, so
                // getMedals stays null on these entries.
                musician.setAge(user.getAge());
                musician.setAvatarUrl(user.getAvatarUrl());
                musician.setCity(user.getCity());
                musician.setGrowthValue(user.getGrowthValue());
                musician.setAvatarPendant(user.getAvatarPendant());
                musician.setFollowed(user.getFollowed());
                musician.setMusicianTagIcon(user.getMusicianTagIcon());
                musician.setNickname(user.getNickname());
                musician.setRankIcon(user.getRankIcon());
                musician.setSex(user.getSex());
                musician.setUserId(user.getUserId());
                musician.setRecommendTag(user.getRecommendTag());
                musician.setTitle(user.getTitle());
                musician.setSignature(user.getSignature());

                SourceSlot slot = new SourceSlot();
                slot.setSource(musician);
                slot.setPosition(2);
                sources.add(slot);
            }
        }
        // This goes through setRankList, so hasData is derived from the built list, including the
        // header slot.
        page.setRankList(sources);
        // The lastId is copied from the response so the caller can ask for the page after it.
        page.setLastId(data.getLastId());
        return page;
    }
}
