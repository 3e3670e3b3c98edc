package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;
import com.albevo.player.v2.repository.h5.data.WindowConfig2;

/**
 * The red packet reward popup: its title, the coins it gives and the extra coins of watching a
 * video, the feed ad shown in it, when its close button appears, the withdrawal block and the
 * business names the follow-up congratulations popup is tracked under.
 */
public class RewardInfo2 {
    private String title;
    private int coin;
    private int videoCoin;
    private String videoButtonText;
    private int feedAdId;
    private int closeSeconds;
    private GetCashModel cashModel;
    private VideoModel videoModel;
    private String businessName;
    private String videoOverBusinessName;
    private int rewardAmount;

    public static RewardInfo2 fromEntity(WindowConfig2.WithdrawalWindow entity) {
        RewardInfo2 model = new RewardInfo2();
        model.title = entity.getUi();
        model.coin = entity.getCoin();
        model.videoCoin = entity.getVideoReward();
        model.videoButtonText = entity.getVideoButtonTxt();
        model.feedAdId = entity.getFeedAd();
        model.closeSeconds = (int) entity.getDelayShowTime();
        model.cashModel = GetCashModel.fromEntity(entity);
        VideoRewardConfig.VideoAdModel video = entity.getVideoInfo();
        if (video != null) {
            model.videoModel = new VideoModel(video.adGroupId, video.paramExtra);
        }
        return model;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public int getVideoCoin() {
        return videoCoin;
    }

    public String getVideoButtonText() {
        return videoButtonText;
    }

    public int getFeedAdId() {
        return feedAdId;
    }

    /** The close button shows its countdown when there is one. */
    public boolean isShowClose() {
        return closeSeconds > 0;
    }

    public int getCloseSeconds() {
        return closeSeconds;
    }

    public GetCashModel getCashModel() {
        return cashModel;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getVideoOverBusinessName() {
        return videoOverBusinessName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /** The ad group of the reward video. */
    public static class VideoModel {
        private final int adGroupId;
        private final String paramExtra;

        public VideoModel(int adGroupId, String paramExtra) {
            this.adGroupId = adGroupId;
            this.paramExtra = paramExtra;
        }

        public int getAdGroupId() {
            return adGroupId;
        }

        public String getParamExtra() {
            return paramExtra;
        }
    }
}
