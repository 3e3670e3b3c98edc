/*
 * Combines an inviter's profile, a coin balance and a share model into one read-only view built by
 * fromInviteInfo.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.CoinInfo;
import com.albevo.player.v2.repository.h5.data.InviteUserInfo;

public class InviteInfoModel {


    /**
     * These empty-string defaults remain only for parts whose source argument is null.
     */
    private String nickname = "";
    private String coin = "";
    private String avatar = "";
    private String inviteReward = "";
    private boolean official;
    private H5ShareModelV2 shareModel;

    /**
     * Each source may be null. A null item keeps the empty-string profile fields and official
     * false, a null coinInfo keeps coin empty, and shareModel is stored as given. The invite
     * reward is divided by 100 before being turned into text.
     */
    public static InviteInfoModel fromInviteInfo(InviteUserInfo item, CoinInfo coinInfo, H5ShareModelV2 shareModel) {
        InviteInfoModel inviteInfoModel = new InviteInfoModel();
        if (item != null) {
            inviteInfoModel.avatar = item.avatar;
            inviteInfoModel.nickname = item.nickname;
            inviteInfoModel.inviteReward = String.valueOf(item.inviteReward / 100);
            inviteInfoModel.official = item.isOfficial;
        }
        if (coinInfo != null) {
            inviteInfoModel.coin = coinInfo.coin;
        }
        inviteInfoModel.shareModel = shareModel;
        return inviteInfoModel;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoin() {
        return coin;
    }

    public String getInviteRewardText() {
        return inviteReward;
    }

    public String getNickname() {
        return nickname;
    }

    public H5ShareModelV2 getShareModel() {
        return shareModel;
    }

    public boolean isOfficial() {
        return official;
    }
}
