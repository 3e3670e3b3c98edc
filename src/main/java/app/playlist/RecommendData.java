/*
 * Gson-mapped response with banners, a list of recommended users, a rule message and a lastId.
 * Each user carries profile fields and medals, and nothing here is set except by parsing.
 */
package app.playlist;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RecommendData implements HttpMarker {

    private static final long serialVersionUID = -3226059785878561035L;
    private List<RecommendBanner> banners;
    private List<RecommendUser> rankList;
    private String ruleMessage;
    /**
     * lastId is a String here, while ModeData keeps its last id as an int, so a missing key leaves
     * null rather than 0.
     */
    private String lastId;

    public List<RecommendBanner> getBanners() {
        return banners;
    }

    public String getLastId() {
        return lastId;
    }

    public List<RecommendUser> getRankList() {
        return rankList;
    }

    public String getRuleMessage() {
        return ruleMessage;
    }

    /**
     * Banner with a background image URL and a link; both are strings that stay null when their
     * key is missing.
     */
    public static class RecommendBanner implements HttpMarker {

        private static final long serialVersionUID = -2560652075411918688L;
        private String bgUrl;
        private String link;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getLink() {
            return link;
        }
    }

    public static class RecommendUser implements HttpMarker {

        private static final long serialVersionUID = 3430996715299518408L;
        /**
         * The boxed types here (Integer, Boolean) leave null for a missing key, unlike RankData's
         * user, where age and isFollowed are primitives. Check for null before unboxing, or
         * auto-unboxing throws NullPointerException.
         */
        private Integer age;
        private String city;
        private String title;
        /**
         * Gson maps this from the key isFollowed; getFollowed returns the Boolean as it is, which
         * may be null.
         */
        private Boolean isFollowed;
        private String musicianTagIcon;
        private String rankIcon;
        private String avatarPendant;
        private String avatarUrl;
        private String recommendTag;
        private String sex;
        private String signature;
        private String userId;
        private String nickname;
        /**
         * growthValue exists only on this user type, not on RankData's ranked user.
         */
        private String growthValue;
        private List<RecommendMedal> medals;

        /**
         * Returns the class's static serialization version constant; the value does not depend on
         * any instance.
         */
        public static long getSerialVersionUid() {
            return serialVersionUID;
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
            return isFollowed;
        }

        public String getGrowthValue() {
            return growthValue;
        }

        public List<RecommendMedal> getMedals() {
            return medals;
        }

        public String getTitle() {
            return title;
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

        public String getUserId() {
            return userId;
        }

        public static class RecommendMedal implements HttpMarker {

            private static final long serialVersionUID = -4061610237498713759L;
            private String level;
            private String icon;
            /**
             * An Integer like the user's age, so a missing type reads as null.
             */
            private Integer type;

            public String getIcon() {
                return icon;
            }

            public String getLevel() {
                return level;
            }

            public Integer getType() {
                return type;
            }
        }
    }
}
