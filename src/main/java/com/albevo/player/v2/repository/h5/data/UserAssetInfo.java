/*
 * Holds a user's asset snapshot: fast task progress, an AssetBalance with money and coin amounts,
 * and a withdrawal flag. Unannotated fields rely on Gson's field naming policy, and every getter
 * returns the parsed value unchanged.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 资产
 */
public class UserAssetInfo implements HttpMarker {
    private static final long serialVersionUID = -7661437291178304854L;
    /**
     * 快速任务
     */
    private TaskProgressInfo fastTask;

    /**
     * 资产
     */
    private AssetBalance profile;
    /**
     * 是否有提现
     */
    private int hasWithdrawal;

    public TaskProgressInfo getFastTask() {
        return fastTask;
    }

    public AssetBalance getProfile() {
        return profile;
    }

    /**
     * True only when the flag is 0, which also covers a missing key; 1 or any other non-zero value
     * gives false.
     */
    public boolean hasNoWithdrawal() {
        return hasWithdrawal == 0;
    }

    /**
     * Money amounts are floats and coin counts are ints, so money values carry float rounding; for
     * example, 0.1 is not held exactly.
     */
    public static class AssetBalance implements HttpMarker {
        private static final long serialVersionUID = -3529100382042633195L;
        /**
         * 总金额
         */
        private float balanceAmount;
        /**
         * 可用金额
         */
        private float balanceAvailable;
        private float balanceTotal;
        /**
         * 可提现
         */
        private float balanceWithdrawable;
        /**
         * 总金币
         */
        private int coinAmount;
        /**
         * 可用金币
         */
        private int coinAvailable;

        public float getBalanceAmount() {
            return balanceAmount;
        }

        public float getBalanceAvailable() {
            return balanceAvailable;
        }

        public float getBalanceTotal() {
            return balanceTotal;
        }

        public float getBalanceWithdrawable() {
            return balanceWithdrawable;
        }

        public int getCoinAmount() {
            return coinAmount;
        }

        public int getCoinAvailable() {
            return coinAvailable;
        }
    }
}
