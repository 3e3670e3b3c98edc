/*
 * Carries one ad task to callers: its id, type and description, the ad group config and the list
 * of slot models, all set by AdBusinessImpl.getAdTask.
 */
package com.albevo.player.ad.business.model;

import com.albevo.player.v2.business.h5.model.AdConfigModel;

import java.util.List;

public class AdTaskModel {

    private String taskId;
    private String taskType;
    private String taskDesc;
    /**
     * As built by getAdTask, this list has two entries, with the master first and the fill second.
     */
    private List<AdModel> adModels;

    /**
     * Built by AdConfigModel.fromEntity from the task's ad platform data.
     */
    private AdConfigModel adInfoGroupModel;

    public AdConfigModel getAdInfoGroupModel() {
        return adInfoGroupModel;
    }

    public List<AdModel> getAdModels() {
        return adModels;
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

    public void setAdInfoGroupModel(AdConfigModel adInfoGroupModel) {
        this.adInfoGroupModel = adInfoGroupModel;
    }

    public void setAdModels(List<AdModel> adModels) {
        this.adModels = adModels;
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
}
