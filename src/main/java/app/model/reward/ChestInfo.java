/*
 * Holds the result of a chest reward: the button text, a capacity-unlock flag, the remaining
 * points, the reward type, the next chest's data and any level-up change. Fields are private and
 * have getters only, so this class never changes values once the object is built.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ChestInfo implements HttpMarker {
    private static final long  serialVersionUID = 2345021195226748076L;

    private String             buttonTxt;                           /* 按钮文案 */
    private int                capacityLimit;                       /* 上限是否解锁 1: 解锁 0:未解锁 */

    private int                rewardNum;                           /* 当前剩余积分 */
    private String             rewardType;                          /* 奖励类型 */
    private ChestItem          nextChest;                           /* 宝箱相关数据 */
    /**
     * May be null if the payload has no level-up object, so check it before calling its getters.
     */
    private LevelUpInfo        levelUp;                             /* 手速信息 */

    public String getButtonTxt() {
        return buttonTxt;
    }

    public int getCapacityLimit() {
        return capacityLimit;
    }

    public LevelUpInfo getLevelUp() {
        return levelUp;
    }

    public ChestItem getNextChest() {
        return nextChest;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public String getRewardType() {
        return rewardType;
    }
}
