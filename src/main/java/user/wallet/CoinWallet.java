/*
 * Plain holder for a coin balance and a list of coin options. Each CoinItem has a price id,
 * display text, amount, minimum amount, type and enable flag. Getters and setters neither copy nor
 * check anything, so the returned list is the stored one and may be null.
 */
package user.wallet;

import java.util.List;

public class CoinWallet {

    /**
     * 可用金币数
     */
    private String coinAvailable;

    /**
     * 金币列表
     */
    private List<CoinItem> coinList;

    /**
     * The balance is kept as text, so callers must parse it before any arithmetic; it is null
     * until set.
     */
    public String getCoinAvailable() {
        return coinAvailable;
    }

    public List<CoinItem> getCoinList() {
        return coinList;
    }

    public void setCoinAvailable(String coinAvailable) {
        this.coinAvailable = coinAvailable;
    }

    public void setCoinList(List<CoinItem> coinList) {
        this.coinList = coinList;
    }

    /**
     * One coinList entry; amountTxt is display text held apart from the numeric amount, so nothing
     * keeps the two in agreement.
     */
    public static class CoinItem {

        private String priceId;

        private String amountTxt;

        private int amount;

        /**
         * Defaults to false, so an item stays disabled until setEnable(true).
         */
        private boolean enable;

        private int type;

        private int minAmount;

        public int getAmount() {
            return amount;
        }

        public String getAmountTxt() {
            return amountTxt;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public String getPriceId() {
            return priceId;
        }

        public int getType() {
            return type;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAmountTxt(String amountTxt) {
            this.amountTxt = amountTxt;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }

        public void setPriceId(String priceId) {
            this.priceId = priceId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
