package app.reward;

import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;

/**
 * The coin task of the red packet's save mode: the coins of the current red packet (-1: no task),
 * the progress towards it and whether it is completed and its reward received.
 */
public class ShowCoinModel {
    private int coin = -1;
    private float progress;
    private int status;

    public static ShowCoinModel create(RedPacketConfig.ShowCoinConfig config) {
        ShowCoinModel model = new ShowCoinModel();
        model.coin = config.redPacketCoin;
        model.progress = config.coinPercentage / 100f;
        model.status = config.status;
        return model;
    }

    public static ShowCoinModel fromEntity(RedPacketConfig.ShowCoinConfig config) {
        return config == null ? null : create(config);
    }

    public int getCoin() {
        return coin;
    }

    public float getProgress() {
        return progress;
    }

    /** Status 1: completed, reward not yet received; 2: reward received. */
    public boolean isCompleted() {
        return status >= 1;
    }

    public boolean isRewardReceived() {
        return status == 2;
    }
}
