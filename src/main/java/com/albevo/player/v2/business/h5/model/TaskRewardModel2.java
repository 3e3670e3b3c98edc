/*
 * Carries one task's reward result (type, amount, countdown and whether a video is offered) as a
 * MultiValue, so it can sit in lists of other MultiValue items. ModelPairHolder keeps one as its
 * newModel beside a SignTaskModel. Every field is set only through its setter and stored as given.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

public class TaskRewardModel2 implements MultiValue {

    private String taskType;
    private String taskId;
    private String taskDesc;
    private String rewardType;
    private int rewardAmount;
    /**
     * Kept as a long with no unit conversion. A fresh instance holds 0 here and false for
     * showVideo.
     */
    private long countDown;
    private boolean showVideo;

    public long getCountDown() {
        return countDown;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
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

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }
}
