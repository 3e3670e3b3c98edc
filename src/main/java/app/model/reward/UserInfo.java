/*
 * Basic user profile block that HomeConfig reads from its userInfo key. It holds avatar strings, a
 * nickname, an invite code, coin and balance as strings, and a convertible-coin amount as a long.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserInfo implements HttpMarker {
    private static final long serialVersionUID = -2030947502802362389L;

    @SerializedName("avatar_pendant")
    public String             avatarPendant;
    @SerializedName("avatar_small")
    public String             avatarSmall;
    @SerializedName("nickname")
    public String             nickname;
    @SerializedName("coin")
    public String             coin;                      /* 金币 */
    @SerializedName("balance")
    public String             balance;                   /* 人民币 */
    @SerializedName("invite_code")
    public String             inviteCode;                /* 赚钱邀请码 */
    /**
     * A long, while coin and balance are Strings, so comparing them needs parsing first.
     */
    @SerializedName("coin_exchange_balance")
    public long               coinExchangeBalance;       /* 可转金币 */

}
