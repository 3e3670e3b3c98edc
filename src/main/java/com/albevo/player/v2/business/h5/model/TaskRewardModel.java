/*
 * Mutable holder for one task's reward: description, id, type, an integer amount, an
 * AdConfigModel, a BusinessConfig and an integer vipWindow value. It performs no conversion or
 * checks. Every field is Java's default until set, so references and strings read back null and
 * integers read 0 before setters run.
 */
package com.albevo.player.v2.business.h5.model;

public class TaskRewardModel {

    private String taskDesc;
    private int rewardAmount;
    /**
     * Public as well as wrapped by getTaskId and setTaskId, so it can be changed without going
     * through the setter.
     */
    public String taskId;
    private AdConfigModel model;
    private String taskType;
    private BusinessConfig rewardModuleModel;
    private int vipWindow;

    public int getVipWindow() {
        return vipWindow;
    }

    public AdConfigModel getModel() {
        return model;
    }




    public int getRewardAmount() {
        return rewardAmount;
    }

    public BusinessConfig getRewardModuleModel() {
        return rewardModuleModel;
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

    public void setVipWindow(int vipWindow) {
        this.vipWindow = vipWindow;
    }

    public void setModel(AdConfigModel model) {
        this.model = model;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardModuleModel(BusinessConfig rewardModuleModel) {
        this.rewardModuleModel = rewardModuleModel;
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
