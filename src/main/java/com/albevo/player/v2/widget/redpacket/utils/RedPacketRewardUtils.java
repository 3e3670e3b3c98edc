/*
 * Picks one reward popup from a window model, shows it, and returns whether anything was shown.
 * The branches are tried in a fixed priority: ad info opens a coin dialog, reward info opens a
 * congratulations dialog, and a reward entity opens a generic reward dialog. Otherwise the window
 * type and coin amount choose between a user-return dialog, a routed congratulations page, or
 * nothing. Some branches also record a tracking event through TrackHelper.
 */
package com.albevo.player.v2.widget.redpacket.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.albevo.fm.R;
import com.albevo.player.dialog.congratulations.CoinRewardDialog;
import com.albevo.player.dialog.congratulations.CongratulationsDialog;
import com.albevo.player.dialog.congratulations.RewardDialog;
import com.albevo.player.dialog.congratulations.UserReturnDialog;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.repository.h5.data.WindowConfig2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;

import util.StringUtils;

public class RedPacketRewardUtils {

    private static final String TAG = "b";

    /**
     * @return true - 奖励弹窗显示成功
     */
    public static boolean showRewardIfNeeded(Context context, MusicRewardWindowModel rewardWindowModel, String businessName, String channel) {
        // A null model or a null context shows nothing and returns false before any dialog is
        // built.
        if (rewardWindowModel == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (rewardWindowModel.getAdInfo() != null) {
            // The first three branches cast context to Activity, so they need an Activity context;
            // any other context makes the cast throw ClassCastException.
            CoinRewardDialog.showDialog(new CoinRewardDialog((Activity) context), rewardWindowModel.getAdInfo());
            return true;
        }
        else if (rewardWindowModel.getRewardInfo() != null) {
            MusicRewardWindowModel.MusicRewardInfo rewardInfo = rewardWindowModel.getRewardInfo();
            CongratulationsDialog.showDialog(new CongratulationsDialog((Activity) context), rewardInfo);
            TrackHelper.trackPageElement(context.getString(R.string.track_element_listen_music_reward_pop), context.getString(R.string.track_page_listen_music_reward), "");
            return true;
        } else if (rewardWindowModel.getRewardEntity() != null) {
            WindowConfig2.SpecialWindow entity = rewardWindowModel.getRewardEntity();
            RewardDialog.showDialog(new RewardDialog((Activity) context),
                    entity.getType(),
                    entity.getTitle(),
                    entity.getRemark(),
                    entity.getDesc(),
                    entity.getButtonTxt(),
                    entity.getButtonLink()
            );
            return true;
        } else {
            // 奖励弹窗
            int coinCount = rewardWindowModel.getCoin();
            // The regress_window type is checked before the coin count, so the return dialog is
            // shown even when the coin count is 0.
            if (StringUtils.equals("regress_window", rewardWindowModel.getWindowType())) {
                // 用户回归奖励弹窗
                UserReturnDialog.newInstance(String.valueOf(coinCount), rewardWindowModel.getWindowDesc()).show(context);
                TrackHelper.trackElementClickFull(context.getString(R.string.track_element_user_return_show), context.getString(R.string.track_player_home), channel, "");
            } else if (coinCount != 0) {
                String rewardBusinessName;
                // The model's businessName is used when it is non-empty; otherwise
                // listenMusicReward becomes the reward business name in the route.
                if (StringUtils.isNotEmpty(rewardWindowModel.getBusinessName())) {
                    rewardBusinessName = rewardWindowModel.getBusinessName();
                } else {
                    rewardBusinessName = "listenMusicReward";
                }
                StringBuilder sb = new StringBuilder();
                sb.append(businessName).append(":").append(rewardBusinessName);

                // Builds a relative route path for RouteBuilder. For example, with coinCount 50
                // and businessName "music", the query carries rewardAmount=50, businessMain=music
                // and rewardTextExtra=music.
                Uri result = Uri.parse("/congratulationsPopWindow").buildUpon()
                        .appendQueryParameter("position", context.getString(R.string.track_app_position_all))
                        .appendQueryParameter("businessName", rewardBusinessName)
                        .appendQueryParameter("businessMain", businessName)
                        .appendQueryParameter("rewardType", context.getString(R.string.h5_taskv2_congratulations_coin))
                        .appendQueryParameter("rewardAmount", String.valueOf(coinCount))
                        .appendQueryParameter("type", "customize")
                        .appendQueryParameter("rewardTextExtra", businessName)
                        .appendQueryParameter("videoOverType", "customize")
                        .appendQueryParameter("videoOverbusinessName", "rewardModuleDouble")
                        .build();
                new RouteBuilder(context, result).navigate();
                TrackHelper.trackPageElement(context.getString(R.string.track_element_listen_music_reward_pop), businessName, "");
                return true;
            } else {
                return false;
            }
        }
        // Reached only from the regress_window branch, which has no return of its own after
        // showing the return dialog.
        return true;
    }

}
