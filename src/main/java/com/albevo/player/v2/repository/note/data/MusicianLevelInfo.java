package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Musician level details. currLevel and level are separate int fields, and isGotPrize is an int,
 * not a boolean.
 */
public class MusicianLevelInfo implements HttpMarker {

    private static final long serialVersionUID = -217905568966865766L;
    private int currLevel;
    private int currScore;
    private String desc;
    private String gradeDescriptionUrl;
    private int growthValue;
    private String img;
    private int isGotPrize;
    private int level;
    private List<LevelRight> rights;
    private String tagImg;
    private String trend;
    private int upgradeScore;
    private int worksNum;

    public int getCurrLevel() {
        return currLevel;
    }

    public int getCurrScore() {
        return currScore;
    }

    public String getDesc() {
        return desc;
    }

    public String getGradeDescriptionUrl() {
        return gradeDescriptionUrl;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public String getImg() {
        return img;
    }

    public int getIsGotPrize() {
        return isGotPrize;
    }

    public int getLevel() {
        return level;
    }

    public List<LevelRight> getRights() {
        return rights;
    }

    public String getTagImg() {
        return tagImg;
    }

    public String getTrend() {
        return trend;
    }

    public int getUpgradeScore() {
        return upgradeScore;
    }

    public int getWorksNum() {
        return worksNum;
    }

    /**
     * One level right with image, name and toast text, all Strings.
     */
    public static class LevelRight implements HttpMarker {

        private static final long serialVersionUID = 7165197212402764993L;

        private String img;
        private String name;
        private String toast;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getToast() {
            return toast;
        }
    }

    /**
     * Per the comment below, isDressUp is non-zero when worn and 0 when not, so test it with != 0,
     * not == 1.
     */
    public static class DressUpItem implements HttpMarker {

        private static final long serialVersionUID = 3855238160858175261L;

        /**
         * 是否已经装扮，如已装扮，非0，如0是未装扮
         * storeId是商品id
         * number数量
         */

        private String img;
        private int isDressUp;
        private String name;
        private int number;
        /**
         * storeId is an int goods id, while ExchangeGoods carries goodsId as a String.
         */
        private int storeId;
        private String type;

        public String getImg() {
            return img;
        }

        public int getIsDressUp() {
            return isDressUp;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getType() {
            return type;
        }
    }
}
