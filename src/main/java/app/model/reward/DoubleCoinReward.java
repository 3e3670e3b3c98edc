/*
 * Holds a coin reward that can be doubled: the button text, the base coin amount and the doubled
 * amount, all read-only through getters.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class DoubleCoinReward implements HttpMarker {
    private static final long serialVersionUID = 4545021195126748071L;

    private String             buttonTxt; /* 按钮文案 */
    private int                coin;      /* 当前奖励金币数 */
    private int                coinDouble; /* 翻倍奖励数量 */

    public String getButtonTxt() { return buttonTxt; }

    public int getCoin() {
        return coin;
    }

    public int getCoinDouble() {
        return coinDouble;
    }

}
