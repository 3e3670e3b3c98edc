/*
 * Holds one task entry for display, with its ad configuration and click state, and exposes part of
 * it through the MultiValue, RewardState and TextProvider contracts. Those interface accessors are
 * served by fields with unrelated names: getTitle2 returns thirdPartName, getTitle returns
 * feedAdId, getDesc returns rewardAdId and getCount returns linkType, while isShown and setShown
 * read and write disclaimer. None of those five fields has a getter of its own, so callers reach
 * them only through the interface methods.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

public class TaskDetailModel implements MultiValue, RewardState, TextProvider {

    /**
     * These four values are public fields that also have setters. Direct assignment and setter
     * calls therefore change the same state, and the setters add no checks.
     */
    public int targetValue;
    /**
     * Both time values are stored exactly as given. Nothing here converts between seconds and
     * milliseconds or compares either value with the current time.
     */
    public long timeLimitSeconds;
    public long timeLimitTimeStartMillis;
    public int jinGangWatchVideoRewardAmount;

    private String taskId;
    private String taskDesc;
    private String taskTitle;
    private String taskCover;
    private String taskType;
    private String buttonLink;

    private String thirdPartName;
    private String feedAdId;
    private String rewardAdId;
    private int linkType;

    private String tip;


    /**
     * model, disclaimer and mayClick keep their defaults (null, false, false) until a setter runs,
     * because no constructor or factory here fills them.
     */
    private AdConfigModel model;
    private boolean disclaimer;
    private boolean mayClick;

    public String getButtonLink() {
        return buttonLink;
    }

    public int getJinGangWatchVideoRewardAmount() {
        return jinGangWatchVideoRewardAmount;
    }

    public AdConfigModel getModel() {
        return model;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public String getTaskCover() {
        return taskCover;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskType() {
        return taskType;
    }

    public long getTimeLimitSeconds() {
        return timeLimitSeconds;
    }

    public long getTimeLimitTimeStartMillis() {
        return timeLimitTimeStartMillis;
    }

    public String getTip() {
        return tip;
    }

    public boolean isMayClick() {
        return mayClick;
    }

    public void setButtonLink(String buttonLink) {
        this.buttonLink = buttonLink;
    }

    public void setFeedAdId(String feedAdId) {
        this.feedAdId = feedAdId;
    }

    public void setJinGangWatchVideoRewardAmount(int jinGangWatchVideoRewardAmount) {
        this.jinGangWatchVideoRewardAmount = jinGangWatchVideoRewardAmount;
    }

    @Override
    public String getTitle2() {
        return thirdPartName;
    }

    @Override
    public String getTitle() {
        return feedAdId;
    }

    /**
     * Reads the disclaimer flag. setShown below writes the same field, so the pair acts as one
     * shown/hidden switch.
     */
    @Override
    public boolean isShown() {
        return disclaimer;
    }

    @Override
    public String getDesc() {
        return rewardAdId;
    }

    /**
     * Returns linkType, an int set only by setLinkType, so a new instance reports 0.
     */
    @Override
    public int getCount() {
        return linkType;
    }

    @Override
    public void setShown(boolean disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMayClick(boolean mayClick) {
        this.mayClick = mayClick;
    }

    public void setModel(AdConfigModel model) {
        this.model = model;
    }

    public void setRewardAdId(String rewardAdId) {
        this.rewardAdId = rewardAdId;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setTaskCover(String taskCover) {
        this.taskCover = taskCover;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setThirdPartName(String thirdPartName) {
        this.thirdPartName = thirdPartName;
    }

    public void setTimeLimitSeconds(long timeLimitSeconds) {
        this.timeLimitSeconds = timeLimitSeconds;
    }

    public void setTimeLimitTimeStartMillis(long timeLimitTimeStartMillis) {
        this.timeLimitTimeStartMillis = timeLimitTimeStartMillis;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
