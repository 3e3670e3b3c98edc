/*
 * Carries one task's display and reward fields as a MultiValue. As a CleanDataCallback it can also
 * wipe the reward data of an attached AdRewardModel. Most members are plain getters and setters.
 * setParamExt parses a JSON string and falls back to an empty object on malformed input.
 * markRewarded records the reward as taken and resets the ad's slot index. clean acts only once an
 * AdRewardModel is attached, and it runs the wipe through that model's runSafely.
 */
package com.albevo.player.v2.business.h5.model;

import kotlin.Unit;

import app.model.MultiValue;
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel;
import com.albevo.player.v2.ui.modules.task.core.cleandata.CleanDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a reference to an AdRewardModel that it does not create. setAdReplaceModel attaches it,
 * and clean and markRewarded change that model in place, so any other holder of the same object
 * sees those changes.
 */
public class GlobalTaskModel implements MultiValue, CleanDataCallback {

    /**
     * Null until setAdReplaceModel is called. While it is null, clean does nothing and
     * markRewarded skips the index reset.
     */
    private AdRewardModel adReplaceModel;

    private int parentType;

    /**
     * Replaces paramExt with a newly parsed object. A malformed string such as "abc" leaves an
     * empty JSONObject instead of throwing. Before any call, paramExt is null.
     */
    public void setParamExt(String paramExt) {

        try {
            this.paramExt = new JSONObject(paramExt);
        } catch (JSONException e) {
            this.paramExt = new JSONObject();
        }
    }

    /**
     * Empties the four reward fields of adReplaceModel, using an empty string for the tag rather
     * than null. It returns a null Unit only so the lambda fits a Kotlin function returning Unit,
     * and the value carries nothing. It dereferences adReplaceModel without a check, so it must
     * run only behind the null test in clean.
     */
    private Unit clearModelData() {
        adReplaceModel.setRewardData(null);
        adReplaceModel.setRewardConfig(null);
        adReplaceModel.setRewardExtra(null);
        adReplaceModel.setRewardTag("");
        return null;
    }

    /**
     * Passes an operation name and a label to runSafely together with the work. Without an
     * attached ad model the call does nothing.
     */
    @Override
    public void clean() {
        if (adReplaceModel != null) {
            adReplaceModel.runSafely("cleanData", "任务老数据清除", () -> clearModelData());
        }
    }

    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    private boolean showProgress;

    /**
     * Written only by setParamExt, which replaces the whole object.
     */
    private JSONObject paramExt;

    private String title;

    private String description;

    private String buttonText;

    /**
     * Stored apart from completeCount. Nothing here checks one count against the other.
     */
    private int targetCount;

    private int completeCount;

    private long stayRewardTime;

    private String rewardText;

    private String rewardType;

    private int rewardCount;

    private long taskId;

    private String taskType;

    private String showRewardType;

    private String businessName;

    private String overBusinessName;

    private String link;

    private String taskBelong;

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdReplaceModel(AdRewardModel adReplaceModel) {
        this.adReplaceModel = adReplaceModel;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    /**
     * Stores whatever int the caller passes. Within this class, only markRewarded also writes this
     * field, and it sets it to 2.
     */
    public void setRewardTaken(int rewardTaken) {
        this.rewardTaken = rewardTaken;
    }

    public void setReplaceElementName(String replaceElementName) {
        this.replaceElementName = replaceElementName;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowRewardType(String showRewardType) {
        this.showRewardType = showRewardType;
    }

    public void setStayRewardTime(long stayRewardTime) {
        this.stayRewardTime = stayRewardTime;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public void setTaskBelong(String taskBelong) {
        this.taskBelong = taskBelong;
    }

    public void setTaskGuide(int taskGuide) {
        this.taskGuide = taskGuide;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdRewardModel getAdReplaceModel() {
        return adReplaceModel;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    /**
     * Returns the held JSONObject itself, not a copy, so a caller's edits change the model. It is
     * null until setParamExt has run.
     */
    public JSONObject getParamExt() {
        return paramExt;
    }

    public int getParentType() {
        return parentType;
    }

    public int getRewardTaken() {
        return rewardTaken;
    }

    /** The task's reward is taken (status 2) and its ad slot index is reset to -1. */
    public void markRewarded() {
        rewardTaken = 2;
        // The status is set to 2 even when no ad model is attached; only the index reset depends
        // on one being present.
        if (adReplaceModel != null) {
            adReplaceModel.setAdIndex(-1);
        }
    }

    public String getReplaceElementName() {
        return replaceElementName;
    }

    public int getRewardCount() {
        return rewardCount;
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

    public long getStayRewardTime() {
        return stayRewardTime;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public String getTaskBelong() {
        return taskBelong;
    }

    public int getTaskGuide() {
        return taskGuide;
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

    public boolean isLastOne() {
        return lastOne;
    }

    /**
     * Starts at 0. markRewarded writes 2; any other value comes from setRewardTaken.
     */
    private int rewardTaken;

    private int taskGuide;

    private boolean lastOne;

    private int adGroupId;

    private String replaceElementName;

}
