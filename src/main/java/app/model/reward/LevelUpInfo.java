/*
 * Records whether a level-up happened and, through LevelChange, the before and after values of
 * level, speed and capacity. Neither this class nor LevelChange implements HttpMarker. Both are
 * still filled through their @SerializedName keys wherever ChestInfo, LevelUpReward or
 * TaskPageInfo holds one. All fields are private with getters only.
 */
package app.model.reward;

import com.google.gson.annotations.SerializedName;

public class LevelUpInfo {
    private static final long  serialVersionUID = 4325011195226748016L;

    @SerializedName("has_up")
    private int                hasUp;                  /* 是否有升级变化，0-无，1-有 */
    /**
     * May be null if the payload carries no change object, so check it before reading the before
     * and after values.
     */
    @SerializedName("change")
    private LevelChange        change;

    public LevelChange getChange() {
        return change;
    }

    public int getHasUp() {
        return hasUp;
    }

    public static class LevelChange {
        private static final long  serialVersionUID = 2315011195226748019L;

        @SerializedName("level_before")
        private int levelBefore;                    /* 原等级 */
        @SerializedName("level_now")
        private int levelNow;                       /* 当前等级 */
        @SerializedName("speed_before")
        private int speedBefore;                    /* 原速度 */
        @SerializedName("speed_now")
        private int speedNow;                       /* 当前速度 */
        @SerializedName("capacity_before")
        private int capacityBefore;                 /* 原容量 */
        @SerializedName("capacity_now")
        private int capacityNow;                    /* 当前容量 */

        public int getCapacityBefore() {
            return capacityBefore;
        }

        public int getCapacityNow() {
            return capacityNow;
        }

        public int getLevelBefore() {
            return levelBefore;
        }

        public int getLevelNow() {
            return levelNow;
        }

        public int getSpeedBefore() {
            return speedBefore;
        }

        public int getSpeedNow() {
            return speedNow;
        }
    }
}
