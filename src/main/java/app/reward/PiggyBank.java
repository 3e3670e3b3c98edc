package app.reward;

import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;

/**
 * The piggy bank of the red packet: coins saved, the cap, its bubble (shown or not, how long,
 * text) and the UI style.
 */
public class PiggyBank {
    private int coin;
    private int coinLimit;
    private int bubble;
    private int bubbleTime;
    private String bubbleTxt;
    private String ui;

    /** Null for a config without a piggy bank. */
    public static PiggyBank fromEntity(RedPacketConfig.PiggyConfig entity) {
        if (entity == null) {
            return null;
        }
        PiggyBank model = new PiggyBank();
        model.coin = entity.coin;
        model.coinLimit = entity.coinLimit;
        model.bubble = entity.bubble;
        model.bubbleTime = entity.bubbleTime;
        model.bubbleTxt = entity.bubbleTxt;
        model.ui = entity.ui;
        return model;
    }

    public int getCoin() {
        return coin;
    }

    /** The same coins, under the name the global task dialog reads. */
    public int getCoins() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoinLimit() {
        return coinLimit;
    }

    public int getBubble() {
        return bubble;
    }

    public int getBubbleSeconds() {
        return bubbleTime;
    }

    public String getBubbleText() {
        return bubbleTxt;
    }

    /** The config's bubble flag is 1 while the bubble is to be shown. */
    public boolean isBubbleShowing() {
        return bubble == 1;
    }

    public void setBubbleShowing(boolean showing) {
        bubble = showing ? 1 : 0;
    }

    public String getUi() {
        return ui;
    }
}
