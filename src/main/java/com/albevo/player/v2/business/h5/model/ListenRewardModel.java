/*
 * Describes a listening task whose reward comes in stages. Three arrays are indexed together:
 * rewardMinutes holds each stage's threshold, rewardTaken whether that stage was collected, and
 * rewardId each stage's id. getRewardStatus compares listenMinutes with the thresholds to decide
 * whether any stage is ready to collect. The other members store the task's text, links and
 * identifiers through getters and setters.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

public class ListenRewardModel implements MultiValue {

    private int parentType;

    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    /**
     * 1: a reached stage whose reward is not taken yet, 0: nothing to take, 2: no reward stages.
     */
    public int getRewardStatus() {
        // rewardTaken is read at the same index as rewardMinutes, so it must be non-null and at
        // least as long. Otherwise the loop throws when it reaches that index.
        if (rewardMinutes != null && rewardMinutes.length > 0) {
            // Returns at the first stage that is reached but not collected. Example: thresholds
            // {5, 10, 30}, taken {true, false, false}, listenMinutes 12. Stage 0 is reached but
            // taken; stage 1 is reached (12 >= 10) and untaken, so the result is 1. With
            // listenMinutes 8, stages 1 and 2 are not reached and the result is 0.
            for (int i = 0; i < rewardMinutes.length; i++) {
                boolean done = listenMinutes >= rewardMinutes[i];
                boolean taken = rewardTaken[i];
                if (done && !taken) {
                    return 1;
                }
            }
            return 0;
        } else {
            // A null or empty rewardMinutes array means the task has no stages.
            return 2;
        }
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setRewardId(int[] rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardMinutes(float[] rewardMinutes) {
        this.rewardMinutes = rewardMinutes;
    }

    public void setRewardTaken(boolean[] rewardTaken) {
        this.rewardTaken = rewardTaken;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setShowRewardType(String showRewardType) {
        this.showRewardType = showRewardType;
    }

    public void setTakenCoinCount(int takenCoinCount) {
        this.takenCoinCount = takenCoinCount;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public float getListenMinutes() {
        return listenMinutes;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public int getParentType() {
        return parentType;
    }

    public int[] getRewardId() {
        return rewardId;
    }

    public float[] getRewardMinutes() {
        return rewardMinutes;
    }

    public boolean[] getRewardTaken() {
        return rewardTaken;
    }

    public String getRewardText() {
        return rewardText;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getShowRewardType() {
        return showRewardType;
    }

    public int getTakenCoinCount() {
        return takenCoinCount;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    private String title;

    private int takenCoinCount;

    private String description;

    private String buttonText;

    private String rewardText;

    private String rewardType;

    private long taskId;

    private String taskType;


    /**
     * Compared with listenMinutes using >=, so a stage counts as reached exactly at its threshold.
     */
    private float[] rewardMinutes;

    private boolean[] rewardTaken;

    /**
     * Stored alongside the other two arrays; getRewardStatus does not read it.
     */
    private int[] rewardId;

    /**
     * Defaults to 0, so before it is set only stages with a threshold of 0 or below count as
     * reached.
     */
    private float listenMinutes;

    private String businessName;

    private String overBusinessName;

    private String link;

    private String showRewardType;

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setListenMinutes(float listenMinutes) {
        this.listenMinutes = listenMinutes;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }
}
