/*
 * Gson-mapped ranking response made of two lists. One holds rank types, each with a name, a title
 * and an int type; the other holds ranked users, each with profile fields, a follow flag and a
 * list of medals. No setters exist, so every field is set only by parsing.
 */
package app.playlist;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RankData implements HttpMarker {
    private static final long serialVersionUID = 6896001549784190948L;
    private List<RankType> rankTypes;
    private List<RankUser> rankList;

    public List<RankUser> getRankList() {
        return rankList;
    }

    public List<RankType> getRankTypes() {
        return rankTypes;
    }

    public static class RankType implements HttpMarker {

        private static final long serialVersionUID = -775532656238372118L;
        private String name;
        private String title;
        /**
         * Primitive int, so a missing type key reads as 0.
         */
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class RankUser implements HttpMarker {

        private static final long serialVersionUID = 2406875357352339886L;
        private String rankIcon;
        private String title;
        private String avatarPendant;
        private String avatarUrl;
        private String city;
        /**
         * age is an int while most other profile values here are strings; a missing age reads as
         * 0, not null.
         */
        private int age;
        private String musicianTagIcon;
        private String nickname;
        private String recommendTag;
        private String sex;
        private String signature;
        private String userId;
        /**
         * Gson maps this from the key isFollowed; a missing key leaves it false, which reads the
         * same as not followed.
         */
        private boolean isFollowed;
        private List<UserMedal> medals;

        public int getAge() {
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

        public List<UserMedal> getMedals() {
            return medals;
        }

        public String getMusicianTagIcon() {
            return musicianTagIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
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

        public boolean isFollowed() {
            return isFollowed;
        }

        /**
         * The medal type is an int here but an Integer in RecommendData's medal, so a missing
         * value reads as 0 here and as null there.
         */
        public static class UserMedal implements HttpMarker {
            private static final long serialVersionUID = -2715544902698467222L;

            private String icon;
            private String level;
            private int type;

            public String getIcon() {
                return icon;
            }

            public String getLevel() {
                return level;
            }

            public int getType() {
                return type;
            }
        }
    }
}
