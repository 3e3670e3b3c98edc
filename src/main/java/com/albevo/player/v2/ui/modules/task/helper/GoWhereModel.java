package com.albevo.player.v2.ui.modules.task.helper;

import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.h5.model.RewardAdModel2;

import app.model.MultiValue;

/**
 * Where a task pop-up's "watch the video" button leads: the task it rewards and the ad config the
 * reward video is requested with. The task pop-ups fill it; the watch-video helpers read it.
 */
public class GoWhereModel {
    private String taskType;
    private String taskId;
    private RewardAdModel2 rewardAdModel;
    private AdConfigModel model;
    private MultiValue multiValue;
    private String link;

    public GoWhereModel(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /** The task's description, which the pop-ups set as its task type. */
    public String getDesc() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public RewardAdModel2 getRewardAdModel() {
        return rewardAdModel;
    }

    public void setRewardAdModel(RewardAdModel2 rewardAdModel) {
        this.rewardAdModel = rewardAdModel;
    }

    public AdConfigModel getModel() {
        return model;
    }

    public void setModel(AdConfigModel model) {
        this.model = model;
    }

    /** The ad config the reward video is requested with: the model the pop-up set. */
    public AdConfigModel getAdConfig() {
        return model;
    }

    public MultiValue getMultiValue() {
        return multiValue;
    }

    public void setMultiValue(MultiValue multiValue) {
        this.multiValue = multiValue;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
