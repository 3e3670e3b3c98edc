/*
 * Response model for a medal page: banner entries, the user's medal stats, a list of medals, rule
 * text and incentive text. Four static nested types hold the parts, and MedalUser carries a list
 * of MedalLevel. Everything is private with getters only, so fields stay null unless filled by
 * reflection. Callers should check lists for null before iterating.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class MedalInfo implements HttpMarker {

    private static final long serialVersionUID = -2040925533583968837L;
    private List<BannerEntry> banner;
    private MedalUser userInfo;
    private List<Medal> medals;
    private String rule;
    private String incentiveText;

    /**
     * Carries url as well as link beside img; the two are separate fields with nothing tying them
     * together in code.
     */
    public static class BannerEntry implements HttpMarker {

        private static final long serialVersionUID = 2938663512862114512L;
        private String url;
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Pairs a level number with a num count and an icon.
     */
    public static class MedalLevel implements HttpMarker {

        private static final long serialVersionUID = -826791778968903067L;
        private int level;
        private int num;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * medalStat holds one MedalLevel per entry; the getter returns the list itself.
     */
    public static class MedalUser implements HttpMarker {

        private static final long serialVersionUID = -7910806394670548894L;
        private String avatarSmall;
        private String nickname;
        private String uid;
        private List<MedalLevel> medalStat;

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public List<MedalLevel> getMedalStat() {
            return medalStat;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * isNew is an int and createTime a String, both returned without conversion.
     */
    public static class Medal implements HttpMarker {

        private static final long serialVersionUID = 5639738367037178699L;
        private int type;
        private String name;
        private String icon;
        private int isNew;
        private String condition;
        private int level;
        private String createTime;

        public String getCondition() {
            return condition;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsNew() {
            return isNew;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes show up in this object.
     */
    public List<BannerEntry> getBanner() {
        return banner;
    }

    public String getIncentiveText() {
        return incentiveText;
    }

    public List<Medal> getMedals() {
        return medals;
    }

    public String getRule() {
        return rule;
    }

    public MedalUser getUserInfo() {
        return userInfo;
    }
}
