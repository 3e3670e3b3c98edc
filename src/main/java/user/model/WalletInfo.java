/*
 * Wallet data holding a list of coin options and a user profile. The profile carries personal
 * details plus balance and coin amounts, all stored as strings. Each coin option has int amounts
 * and type, a display text, an enable flag and a price id. The profile has getters for only five
 * fields: age, city, available coins, gender and nickname.
 */
package user.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class WalletInfo implements HttpMarker {

    private static final long serialVersionUID = -3350098741319881269L;

    /**
     * Null when not filled, so callers must check it before iterating.
     */
    private List<CoinOption> coinList;
    private UserProfile userInfo;

    public List<CoinOption> getCoinList() {
        return coinList;
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    /**
     * Personal details plus grouped avatar, invite, balance and coin fields.
     */
    public static class UserProfile implements HttpMarker {

        private static final long serialVersionUID = 2911184051633739939L;
        private String gender;
        private String nickname;
        private String registerTime;
        private String city;
        private String birthday;
        private int age;
        private String signature;

        // avatar
        private String avatarSmall;

        // invite
        private String inviteCode;

        // amt
        private String balanceAmount;
        /**
         * Balance amounts are Strings, so callers must parse them before any arithmetic.
         */
        private String balanceAvailable;
        private String balanceFreezing;
        private String balanceTotal;
        private String balanceWithdrawable;

        // coin
        private String coinAvailable;
        /**
         * Coin amounts are also Strings; getCoinAvailable returns the raw text.
         */
        private String coinAmount;
        private String coinFreezing;
        private String coinTotal;
        private String coinConvertible;

        /**
         * Age is an int, so an unset value reads as 0.
         */
        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getCoinAvailable() {
            return coinAvailable;
        }

        public String getGender() {
            return gender;
        }

        public String getNickname() {
            return nickname;
        }

    }

    /**
     * One coin option: amount, minAmount and type are ints, amountTxt is the display text and
     * priceId is a string id.
     */
    public static class CoinOption implements HttpMarker {

        private static final long serialVersionUID = 7318565682426117245L;
        private String amountTxt;
        private int type;
        private int amount;
        private boolean enable;
        private String priceId;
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

        /**
         * Returns false when enable was never set, which is the boolean default.
         */
        public boolean getEnable() {
            return enable;
        }
    }
}
