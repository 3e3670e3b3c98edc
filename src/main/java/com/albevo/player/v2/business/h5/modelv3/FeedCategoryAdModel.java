package com.albevo.player.v2.business.h5.modelv3;

import util.StringUtils;

import app.task.RewardTask;

/**
 * The category ad of a feed item ("dp" banner or "video" reward): what the row shows, which ad to
 * load and how often, and the coins it rewards. Built from the item's {@link RewardTask}.
 */
public class FeedCategoryAdModel {
    private String taskId;
    private String title;
    private String description;
    private String picture;
    private String type = "";
    private String taskType;
    private String businessName;
    private String videoOverBusinessName;
    private int rewardAmount;
    private int adGroupId;
    private String paramExt;
    private int fixCoin;
    private float radio;
    private int rewardMin;
    private int rewardMax;
    private int showCount;
    private int maxShowCount = 3;
    private int requestCount;
    private int requestMaxCount = 3;
    private volatile boolean requesting;
    private boolean displayed;
    private boolean finished;
    private final transient Object lock = new Object();

    public static FeedCategoryAdModel fromRewardTask(RewardTask entity) {
        FeedCategoryAdModel model = new FeedCategoryAdModel();
        model.taskId = entity.id;
        model.title = entity.title;
        model.description = entity.description;
        model.picture = entity.picture;
        model.type = entity.type == null ? "" : entity.type;
        model.taskType = entity.taskType;
        model.businessName = entity.businessName;
        model.videoOverBusinessName = entity.overBusinessName;
        model.rewardAmount = entity.coin;
        model.adGroupId = entity.adGroupId;
        model.paramExt = entity.paramExt;
        model.fixCoin = entity.fixCoin;
        model.radio = StringUtils.parseFloat(entity.radio, 0f);
        model.rewardMin = entity.rewardMin;
        model.rewardMax = entity.rewardMax;
        return model;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    public String getTaskType() {
        return taskType;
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

    public int getAdGroupId() {
        return adGroupId;
    }

    /** The ad position the "dp" banner is loaded for. */
    public int getSlotId() {
        return adGroupId;
    }

    public String getParamExt() {
        return paramExt;
    }

    public int getFixCoin() {
        return fixCoin;
    }

    public float getRadio() {
        return radio;
    }

    public int getRewardMin() {
        return rewardMin;
    }

    public int getRewardMax() {
        return rewardMax;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getRequestMaxCount() {
        return requestMaxCount;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public Object getLock() {
        return lock;
    }
}
