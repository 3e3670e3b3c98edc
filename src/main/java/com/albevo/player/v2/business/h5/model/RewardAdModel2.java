/*
 * Converts a TaskDetail's ad settings into a reward-ad model. buildRewardAd reads the reward
 * amount and the optional fill and master ad blocks, and turns each block that is present into a
 * RewardAdInfo through buildRewardAdInfo. The result is a mutable holder whose setters let later
 * code replace any part, and nothing is validated on the way in.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.TaskDetail;

public class RewardAdModel2 {

    private int adReward;
    private RewardAdInfo fill;
    private RewardAdInfo master;

    /**
     * Copies the five ad fields one to one into a new object. The source is read without a null
     * check, so a null source throws NullPointerException. The TaskAdInfo flag isTemplate is
     * stored through setTemplate.
     */
    public static RewardAdInfo buildRewardAdInfo(TaskDetail.TaskAdInfo source) {
        RewardAdInfo adInfo = new RewardAdInfo();
        adInfo.setAdId(source.adId);
        adInfo.setAdType(source.adType);
        adInfo.setTemplate(source.isTemplate);
        adInfo.setType(source.type);
        adInfo.setVideoType(source.videoType);
        return adInfo;
    }

    public static RewardAdModel2 buildRewardAd(TaskDetail entity) {
        RewardAdModel2 rewardAdModel = new RewardAdModel2();
        rewardAdModel.setAdReward(entity.adReward);
        TaskDetail.TaskAdInfo fill = entity.fill;
        // Fill and master are handled independently. When the entity lacks either block, the
        // matching field stays null, so getFill and getMaster may return null even when adReward
        // is set.
        if (fill != null) {
            rewardAdModel.setFill(RewardAdModel2.buildRewardAdInfo(fill));
        }
        TaskDetail.TaskAdInfo master = entity.master;
        if (master != null) {
            rewardAdModel.setMaster(RewardAdModel2.buildRewardAdInfo(master));
        }
        return rewardAdModel;
    }

    public int getAdReward() {
        return adReward;
    }

    public RewardAdInfo getFill() {
        return fill;
    }

    public RewardAdInfo getMaster() {
        return master;
    }

    public void setAdReward(int adReward) {
        this.adReward = adReward;
    }

    public void setFill(RewardAdInfo fill) {
        this.fill = fill;
    }

    public void setMaster(RewardAdInfo master) {
        this.master = master;
    }

    public static class RewardAdInfo {
        private String adId;
        private String adType;
        private boolean isTemplate;

        private String type;
        private String videoType;

        public String getAdId() {
            return adId;
        }

        public String getAdType() {
            return adType;
        }

        public String getType() {
            return type;
        }

        public String getVideoType() {
            return videoType;
        }

        public boolean isTemplate() {
            return isTemplate;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setTemplate(boolean template) {
            isTemplate = template;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }
    }

}
