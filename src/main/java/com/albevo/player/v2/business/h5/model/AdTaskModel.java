/*
 * Describes an ad task in the shape Gson maps to snake_case JSON keys such as ad_id and task_type,
 * with a nested url_params object. fromAdBean builds one from a RewardAdModel2.RewardAdInfo plus
 * the task type, id and description. The setters allow any field to be changed afterwards.
 */
package com.albevo.player.v2.business.h5.model;

import com.google.gson.annotations.SerializedName;

public class AdTaskModel {

    @SerializedName("ad_source")
    private String adSource;

    @SerializedName("ad_id")
    private String adId;

    @SerializedName("ad_type")
    private String adType;

    /**
     * Gson reads and writes the is_template key through this field, while the accessors are named
     * isTemplate and setTemplate.
     */
    @SerializedName("is_template")
    private boolean isTemplate;

    @SerializedName("task_desc")
    private String taskDesc;

    @SerializedName("task_id")
    private String taskId;

    @SerializedName("task_type")
    private String taskType;

    /**
     * Gson serializes this field as a nested object keyed url_params. It stays null unless
     * fromAdBean or setUrlParams fills it.
     */
    @SerializedName("url_params")
    private AdUrlParams urlParams;

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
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

    public AdUrlParams getUrlParams() {
        return urlParams;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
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

    public void setUrlParams(AdUrlParams urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * The ad info's type becomes adSource and its video type becomes adType. The ad id is written
     * twice, once on the task and once inside urlParams. task_desc also appears twice, as taskDesc
     * and as urlParams.appPosition. A null adBeanModel throws NullPointerException.
     */
    public static AdTaskModel fromAdBean(String taskType, String taskId, String task_desc, RewardAdModel2.RewardAdInfo adBeanModel) {
        AdTaskModel model = new AdTaskModel();
        model.adId = adBeanModel.getAdId();
        model.adSource = adBeanModel.getType();
        model.adType = adBeanModel.getVideoType();
        model.isTemplate = adBeanModel.isTemplate();
        model.taskDesc = task_desc;
        model.taskId = taskId;
        model.taskType = taskType;

        // Creates a new params object on each call, so two tasks built here never share a
        // urlParams instance.
        AdTaskModel.AdUrlParams adUrlParams = new AdTaskModel.AdUrlParams();
        adUrlParams.setAdId(adBeanModel.getAdId());
        adUrlParams.setAppPosition(task_desc);
        model.setUrlParams(adUrlParams);

        return model;
    }

    /**
     * The JSON form of this class is an object with the keys ad_id and app_position.
     */
    public static class AdUrlParams {

        @SerializedName("ad_id")
        private String adId;

        @SerializedName("app_position")
        private String appPosition;

        public String getAdId() {
            return adId;
        }

        public String getAppPosition() {
            return appPosition;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAppPosition(String appPosition) {
            this.appPosition = appPosition;
        }
    }
}
