package com.albevo.player.v2.business.h5.modelv3;

import app.model.reward.HomeConfig;

/**
 * The coins-to-balance card of the task page: the coins and balance now, what can be converted
 * and what is left after converting, the ratio (coins per cent) and the per-conversion limit.
 */
public class AdLogger {
    private int coinNow;
    private int balanceNow;
    private int coinCanChange;
    private int coinAfterChange;
    private int balanceAfterChange;
    private int ratio;
    private int coinChangeLimit;
    private boolean vip;
    private String coinText;
    private boolean window;

    public static AdLogger buildFromEntity(HomeConfig.CoinBalanceInfo entity) {
        AdLogger model = new AdLogger();
        model.coinNow = entity.coinNow;
        model.balanceNow = entity.balanceNow;
        model.coinCanChange = entity.coinCanChange;
        model.coinAfterChange = entity.coinAfterChange;
        model.balanceAfterChange = entity.balanceAfterChange;
        model.ratio = entity.ratio;
        model.coinChangeLimit = entity.coinChangeLimit;
        model.vip = entity.isVip == 1;
        model.coinText = entity.coinText;
        model.window = entity.window == 1;
        return model;
    }

    public int getCoinNow() {
        return coinNow;
    }

    public int getBalanceNow() {
        return balanceNow;
    }

    public int getCoinCanChange() {
        return coinCanChange;
    }

    public int getCoinAfterChange() {
        return coinAfterChange;
    }

    public int getBalanceAfterChange() {
        return balanceAfterChange;
    }

    public int getRatio() {
        return ratio;
    }

    public int getCoinChangeLimit() {
        return coinChangeLimit;
    }

    public boolean isVip() {
        return vip;
    }

    public String getCoinText() {
        return coinText;
    }

    public boolean isWindow() {
        return window;
    }
}
