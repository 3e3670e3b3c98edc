/*
 * Carries the values for one reward result: task identity, base reward, video bonus rewards, ad
 * settings and layout flags. A caller fills these through setters and reads them back through
 * getters. Two getters derive text instead of returning a field: getEnglishLayoutText maps the
 * stored layout name to a paired resource string, and getVideoRewardText turns the ratio of video
 * bonus to base reward into a multiplier label. For ratios above 10, getVideoRewardText also
 * consults the attached DoubleRewardWindowModel. That method reads reward, videoReward, videoModel
 * and customizeParamModel at call time, so those should be set before it is used. The nested
 * SuperDoubleModel is a flat copy of the repository's super-double data.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;

import app.model.MultiValue;
import util.ListUtils;
import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CongratulationsModel implements MultiValue, Serializable {

    /**
     * Pinned serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5519282335592682486L;
    /**
     * Optional; when present with buttonTextNew set, getVideoRewardText shows the multiplier label
     * instead of the raw bonus for ratios above 10.
     */
    private DoubleRewardWindowModel customizeParamModel;
    private DoubleButtonModel doubleButtonModel;
    private boolean adABHitA;
    private String adId;
    private String businessType;
    private boolean isClickAdOptimize;
    private String coinType;
    /**
     * Initialized to empty string, so getLayoutStyle returns that before any setter call.
     */
    private String layoutStyle = "";
    private int feedAdGroupId;
    private int interstitial;
    private boolean isNewPerson;
    private long preloadFeedAd;
    /**
     * getVideoRewardText divides by this; because it is a double, the division happens in floating
     * point before truncation to int.
     */
    private double reward;
    private String rewardText;
    private long showSecond;
    private String taskDesc;
    private String taskId;
    private String taskType;
    private int transparency;
    private boolean isUseADTemplate;
    private String convertCoin;
    private String convertMoney;
    private boolean isVipIconShow;
    private boolean isVipTextShow;
    /**
     * getEnglishLayoutText only produces a non-empty result when this equals one of five localized
     * layout texts exactly.
     */
    private String layoutName;
    private AdRewardModel videoAgainModel;
    private int videoAgainReward;
    private int videoLeaveCount;
    /**
     * Gates getVideoRewardText: when null, that method returns null whatever the reward values
     * are.
     */
    private AdRewardModel videoModel;
    /**
     * Bonus added by the video; with reward it forms the multiplier in getVideoRewardText, and it
     * is shown raw for ratios above 10 unless customizeParamModel says otherwise.
     */
    private int videoReward;
    private boolean feedAdUseGroup;

    /**
     * Flat copy of the repository's super-double data with public fields, built by fromEntity and
     * held by DoubleRewardWindowModel.
     */
    public static class SuperDoubleModel {
        public String rewardText;
        public int superCoin;
        public int doubleTypeNow;
        public int timesLimit;
        public int timesNow;
        public List<SuperDoubleNode> nodes;

        /**
         * One step of the super-double sequence, holding the same five values as its repository
         * node.
         */
        public static class SuperDoubleNode {
            public String timesText;
            public String rewardText;
            public int times;
            public int status;
            public int doubleType;
        }

        /**
         * Requires non-null data. The top-level values are always copied. When data.list is null,
         * timesLimit and timesNow stay 0 and nodes stays null. When the node list is empty, nodes
         * also stays null rather than becoming an empty list, so readers must null-check it. Nodes
         * keep their source order.
         */
        public static SuperDoubleModel fromEntity(VideoRewardConfig.RewardDialogParam.SuperDoubleInfo data) {
            SuperDoubleModel item = new SuperDoubleModel();
            item.rewardText = data.rewardText;
            item.doubleTypeNow = data.doubleTypeNow;
            item.superCoin = data.superCoin;
            if (data.list != null) {
                item.timesLimit = data.list.timesLimit;
                item.timesNow = data.list.timesNow;
                if (ListUtils.isNotEmpty(data.list.node)) {
                    item.nodes = new ArrayList<>();
                    for (VideoRewardConfig.RewardDialogParam.SuperDoubleInfo.DoubleTimesList.DoubleNode node : data.list.node) {
                        SuperDoubleNode doubleNode = new SuperDoubleNode();
                        doubleNode.times = node.times;
                        doubleNode.timesText = node.timesText;
                        doubleNode.rewardText = node.rewardText;
                        doubleNode.status = node.status;
                        doubleNode.doubleType = node.doubleType;
                        item.nodes.add(doubleNode);
                    }
                }
            }
            return item;
        }
    }

    /**
     * Any value StringUtils.isEmpty reports as empty is replaced by the empty-string literal
     * rather than stored as passed.
     */
    public void setLayoutStyle(String layoutStyle) {
        if (StringUtils.isEmpty(layoutStyle)) {
            this.layoutStyle = "";
        }else {
            this.layoutStyle = layoutStyle;
        }
    }


    /**
     * Returns empty string when layoutName is empty. Otherwise it compares layoutName in order
     * with five localized layout texts, loaded from resources on every call, and returns the
     * paired English resource for the first exact match. A name matching none of them also yields
     * empty string. For example, a name equal to the h5_taskv2_congratulations_layout_us_double
     * text returns the h5_taskv2_congratulations_layout_en_double text.
     */
    public String getEnglishLayoutText() {
        if (StringUtils.isEmpty(layoutName)) {
            return "";
        }
        String result = "";
        if (StringUtils.isEqual(layoutName, AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_us_replace))) {
            result = AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_en_replace);
        } else if (StringUtils.isEqual(layoutName, AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_us_new_user))) {
            result = AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_en_new_user);
        } else if (StringUtils.isEqual(layoutName, AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_us_double))) {
            result = AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_en_double);
        } else if (StringUtils.isEqual(layoutName, AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_us_no_double))) {
            result = AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_en_no_double);
        } else if (StringUtils.isEqual(layoutName, AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_us_customize))) {
            result = AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_layout_en_customize);
        }
        return result;
    }

    /**
     * Returns null when videoModel is null. Otherwise it picks a label from readTimes, the
     * int-truncated value of (videoReward + reward) / reward. With reward 10, videoReward 10 gives
     * 2 and the plain power text, and videoReward 20 gives 3 and the n-power text formatted with
     * 3. videoReward 5 gives 1.5, truncated to 1, and the default text. videoReward 200 gives 21
     * and the above-10 branch.
     */
    public String getVideoRewardText() {
        String result = null;
        if (videoModel != null) {
            // total reward after the video as a multiple of the base reward
            int readTimes = (int) ((videoReward + reward) / reward);
            if (readTimes == 2) {
                result = AppContext2.getContext().getString(R.string.congratulations_get_value_power);
            } else if (readTimes >= 3 && readTimes <= 10) {
                result = AppContext2.getContext().getString(R.string.congratulations_get_value_n_power, readTimes);
            } else if (readTimes > 10) {
                if (customizeParamModel != null && customizeParamModel.isButtonTextNew()) {
                    result = AppContext2.getContext().getString(R.string.congratulations_get_value_n_power, readTimes);
                } else {
                    result = AppContext2.getContext().getString(R.string.congratulations_get_value_x, videoReward);
                }
            } else {
                result = AppContext2.getContext().getString(R.string.congratulations_get_value_default);
            }
        }
        return result;
    }

    public boolean isClickAdOptimize() {
        return isClickAdOptimize;
    }

    public boolean isNewPerson() {
        return isNewPerson;
    }

    public boolean isUseADTemplate() {
        return isUseADTemplate;
    }

    public boolean isVipIconShow() {
        return isVipIconShow;
    }

    public boolean isVipTextShow() {
        return isVipTextShow;
    }

    public void setAdABHitA(boolean adABHitA) {
        this.adABHitA = adABHitA;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setClickAdOptimize(boolean clickAdOptimize) {
        isClickAdOptimize = clickAdOptimize;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setConvertCoin(String convertCoin) {
        this.convertCoin = convertCoin;
    }

    public void setConvertMoney(String convertMoney) {
        this.convertMoney = convertMoney;
    }

    public void setCustomizeParamModel(DoubleRewardWindowModel customizeParamModel) {
        this.customizeParamModel = customizeParamModel;
    }

    public void setDoubleButtonModel(DoubleButtonModel doubleButtonModel) {
        this.doubleButtonModel = doubleButtonModel;
    }

    public void setFeedAdGroupId(int feedAdGroupId) {
        this.feedAdGroupId = feedAdGroupId;
    }

    public void setInterstitial(int interstitial) {
        this.interstitial = interstitial;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setNewPerson(boolean newPerson) {
        isNewPerson = newPerson;
    }

    public void setPreloadFeedAd(long preloadFeedAd) {
        this.preloadFeedAd = preloadFeedAd;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setShowSecond(long showSecond) {
        this.showSecond = showSecond;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /*
     * MultiValue
     * */

    public String getAdId() {
        return adId;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setUseADTemplate(boolean useADTemplate1) {
        this.isUseADTemplate = useADTemplate1;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setVideoAgainModel(AdRewardModel videoAgainModel) {
        this.videoAgainModel = videoAgainModel;
    }

    public void setVideoAgainReward(int videoAgainReward) {
        this.videoAgainReward = videoAgainReward;
    }

    public String getConvertCoin() {
        return convertCoin;
    }

    public void setVideoLeaveCount(int videoLeaveCount) {
        this.videoLeaveCount = videoLeaveCount;
    }

    public String getConvertMoney() {
        return convertMoney;
    }

    public void setVideoModel(AdRewardModel videoModel) {
        this.videoModel = videoModel;
    }

    public DoubleRewardWindowModel getCustomizeParamModel() {
        return customizeParamModel;
    }

    public void setVideoReward(int videoReward) {
        this.videoReward = videoReward;
    }

    public DoubleButtonModel getDoubleButtonModel() {
        return doubleButtonModel;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getFeedAdGroupId() {
        return feedAdGroupId;
    }

    public void setVipIconShow(boolean vipIconShow) {
        this.isVipIconShow = vipIconShow;
    }

    public int getInterstitial() {
        return interstitial;
    }

    public void setVipTextShow(boolean vipTextShow) {
        this.isVipTextShow = vipTextShow;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getLayoutStyle() {
        return layoutStyle;
    }

    public long getPreloadFeedAd() {
        return preloadFeedAd;
    }

    public double getReward() {
        return reward;
    }

    public String getRewardText() {
        return rewardText;
    }

    public long getShowSecond() {
        return showSecond;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getTransparency() {
        return transparency;
    }

    public AdRewardModel getVideoAgainModel() {
        return videoAgainModel;
    }

    public int getVideoAgainReward() {
        return videoAgainReward;
    }

    public int getVideoLeaveCount() {
        return videoLeaveCount;
    }

    public AdRewardModel getVideoModel() {
        return videoModel;
    }

    public int getVideoReward() {
        return videoReward;
    }

    public boolean isAdABHitA() {
        return adABHitA;
    }

}
