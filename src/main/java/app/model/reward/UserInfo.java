package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * 用户信息
 */
public class UserInfo implements HttpMarker {
    /**
     * Key names match the server payload, and field types differ per field.
     */
    private static final long serialVersionUID = -2030947502802362389L;

    @JsonKey("avatar_pendant")
    public String             avatarPendant;
    @JsonKey("avatar_small")
    public String             avatarSmall;
    @JsonKey("nickname")
    public String             nickname;
    /**
     * coin and balance are strings while coinExchangeBalance is a long, so parse the strings
     * before doing arithmetic.
     */
    @JsonKey("coin")
    public String             coin;                      /* 金币 */
    @JsonKey("balance")
    public String             balance;                   /* 人民币 */
    @JsonKey("invite_code")
    public String             inviteCode;                /* 赚钱邀请码 */
    @JsonKey("coin_exchange_balance")
    public long               coinExchangeBalance;       /* 可转金币 */

}
