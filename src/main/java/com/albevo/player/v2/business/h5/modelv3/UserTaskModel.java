/*
 * Builds the user header of the task page from the user profile and the home configuration:
 * identity, coin and balance figures, the invite-code entry, the feedback link, membership state,
 * sign-in, coin-to-balance info and one online reward variant. buildFromEntity fills the fields
 * once, and fills each optional block only when its source is present. A few setters let later
 * code replace the avatar, nickname, button text and sub-models.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.v2.business.h5.model.SignInModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.reward.HomeConfig;
import app.model.reward.SignInWindow;
import app.model.reward.UserInfo;
import app.model.MultiValue;
import util.StringUtils;

public class UserTaskModel implements MultiValue {

    /**
     * Key constant for online events; nothing in this class reads it.
     */
    public final static String ONLINE_EVENT_KEY = "DISPATCH_EVENT_KEY_ONLINE";

    private SignInModel signInModel;
    private AdLogger coinBalance;
    private String avatarSmall;
    private String avatarPendant;
    private String nickname;
    private String coin;
    private String visitorButtonText;
    private String inviteCode;
    private String balance;
    private String vipEntranceH5;
    private long coinExchangeBalance;

    private String vipExpireDate;
    private boolean vip;

    private String fillInviteCodeTxt;
    private boolean fillInviteCodeShow;
    private String feedbackLink;

    private VideoRewardTask onlineReward;
    private OnlineRedPacketModel onlineRedPacket;

    private String feedbackText;

    /**
     * fillInviteCode is read without a null check, so passing null throws NullPointerException.
     */
    public static UserTaskModel buildFromEntity(@NonNull UserInfo entity,
                                                HomeConfig.FillInviteCode fillInviteCode,
                                                @NonNull HomeConfig taskV3Entity) {
        UserTaskModel userTaskModel = new UserTaskModel();
        userTaskModel.avatarSmall = entity.avatarSmall;
        userTaskModel.nickname = entity.nickname;
        userTaskModel.coin = entity.coin;
        userTaskModel.balance = entity.balance;
        userTaskModel.coinExchangeBalance = entity.coinExchangeBalance;
        userTaskModel.inviteCode = entity.inviteCode;
        // The visitor button starts out showing the invite code itself, and setVisitorButtonText
        // can replace it later.
        userTaskModel.visitorButtonText = userTaskModel.inviteCode;
        userTaskModel.avatarPendant = entity.avatarPendant;
        //填写邀请码
        userTaskModel.fillInviteCodeShow = fillInviteCode.isShow;
        userTaskModel.fillInviteCodeTxt = fillInviteCode.txt;
        // 反馈
        userTaskModel.feedbackLink = taskV3Entity.feedbackLink;
        userTaskModel.feedbackText = taskV3Entity.feedbackText;

        //会员
        HomeConfig.VipInfo vipInfo = taskV3Entity.vipInfo;
        if (vipInfo != null) {
            // vip is true only when status equals the string "1".
            userTaskModel.vip = StringUtils.equals(vipInfo.status, "1");
            // expireTime is in seconds
            Date date = new Date(vipInfo.expireTime * 1000L);
            // SimpleDateFormat uses the device's default time zone, so the same expireTime can
            // format to different calendar days on devices in different zones.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            userTaskModel.vipExpireDate = simpleDateFormat.format(date);
            // An empty entrance link is stored as "". With no vipInfo at all, vip stays false and
            // vipExpireDate and vipEntranceH5 stay null.
            userTaskModel.vipEntranceH5 = StringUtils.isEmpty(taskV3Entity.vipEntranceH5) ? "" : taskV3Entity.vipEntranceH5;
        }

        //签到
        SignInWindow signInHorizontal = taskV3Entity.signInHorizontal;
        if (signInHorizontal != null) {
            // The sign-in model exists only when signInHorizontal is present; otherwise
            // getSignInModel returns null.
            userTaskModel.signInModel = SignInModel.buildFromEntity(signInHorizontal);
        }

        //金币转余额
        HomeConfig.CoinBalanceInfo coin2BalanceInfo = taskV3Entity.coin2BalanceInfo;
        if (coin2BalanceInfo != null) {
            // AdLogger.buildFromEntity turns the coin-to-balance info into the model read back by
            // getCoinBalance. Without that info, getCoinBalance returns null.
            userTaskModel.setCoinBalance(AdLogger.buildFromEntity(coin2BalanceInfo));
        }

        //在线
        if (taskV3Entity.onlineReward != null) {
            VideoRewardTask onlineRewardTask = VideoRewardTask.fromRewardEntity(taskV3Entity.onlineReward);
            userTaskModel.setOnlineReward(onlineRewardTask);
        } else if (taskV3Entity.newOnlineRewardEnable) {
            if (taskV3Entity.newOnlineReward != null) {
                userTaskModel.setOnlineRedPacket(OnlineRedPacketModel.buildFromEntity(taskV3Entity.newOnlineReward));
            }
        }

        return userTaskModel;
    }

    public void setOnlineReward(VideoRewardTask onlineReward) {
        this.onlineReward = onlineReward;
    }

    public void setVisitorButtonText(String visitorButtonText) {
        this.visitorButtonText = visitorButtonText;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public String getBalance() {
        return balance;
    }

    public AdLogger getCoinBalance() {
        return coinBalance;
    }

    public String getCoin() {
        return coin;
    }

    public long getCoinExchangeBalance() {
        return coinExchangeBalance;
    }

    public String getFeedbackLink() {
        return feedbackLink;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    public OnlineRedPacketModel getOnlineRedPacket() {
        return onlineRedPacket;
    }

    @Nullable
    public VideoRewardTask getOnlineReward() {
        return onlineReward;
    }

    public SignInModel getSignInModel() {
        return signInModel;
    }

    public String getVipEntranceH5() {
        return vipEntranceH5;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public String getVisitorButtonText() {
        return visitorButtonText;
    }

    public String getFillInviteCodeTxt() {
        return fillInviteCodeTxt;
    }

    public boolean isFillInviteCodeShow() {
        return fillInviteCodeShow;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAvatarPendant(String avatarPendant) {
        this.avatarPendant = avatarPendant;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public void setCoinBalance(AdLogger coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineRedPacket(OnlineRedPacketModel onlineRedPacket) {
        this.onlineRedPacket = onlineRedPacket;
    }
}
