/*
 * Holds a level-up reward result: the button text, the remaining coins and the level-up details,
 * all exposed through getters only.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class LevelUpReward implements HttpMarker {
    private static final long  serialVersionUID = 4525021195226748076L;

    private String             buttonTxt;     /* 按钮文案 */

    /**
     * A String here, whereas ChestInfo keeps its rewardNum as an int.
     */
    private String             rewardNum;     /* 当前剩余金币 */
    private LevelUpInfo        levelUp;

    public String getButtonTxt() {
        return buttonTxt;
    }

    public LevelUpInfo getLevelUp() {
        return levelUp;
    }

    public String getRewardNum() {
        return rewardNum;
    }
}
