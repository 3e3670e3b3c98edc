/*
 * Flat Gson mapping of one task popup: every field is public and tied to a snake_case JSON key,
 * with nested TaskDetail, AdRewardInfo and BusinessConfig objects for ad and reward setup. The
 * flags is_pop, is_success and is_vip_window are ints rather than booleans, so callers compare
 * them with numbers, while is_new is a real boolean.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 任务弹窗
 */
public class PopupTaskInfo implements HttpMarker {

    private static final long serialVersionUID = 7306744690137517902L;
    /**
     * adInfo and adInfoGroup come from different keys and have different types, TaskDetail and
     * AdRewardInfo, so either one can be present without the other.
     */
    @com.google.gson.annotations.SerializedName("ad_info")
    public TaskDetail adInfo;

    @com.google.gson.annotations.SerializedName("show_pos")
    public String showPos;

    @com.google.gson.annotations.SerializedName("ad_info_group")
    public AdRewardInfo adInfoGroup;

    @com.google.gson.annotations.SerializedName("offline_desc")
    public String offlineDesc;

    @com.google.gson.annotations.SerializedName("offline_time")
    public int offlineTime;

    /**
     * Kept as a string, so a numeric record ID arrives in its text form.
     */
    @com.google.gson.annotations.SerializedName("task_record_id")
    public String taskRecordId;

    @com.google.gson.annotations.SerializedName("reward_amount")
    public int rewardAmount;

    @com.google.gson.annotations.SerializedName("reward_txt")
    public String rewardTxt;

    /**
     * count_down, offline_time and expire_time are plain ints that read as 0 when missing, which
     * callers cannot tell apart from a real zero.
     */
    @com.google.gson.annotations.SerializedName("count_down")
    public int countDown;

    @com.google.gson.annotations.SerializedName("daily_times")
    public int dailyTimes;

    @com.google.gson.annotations.SerializedName("window_desc")
    public String windowDesc;

    @com.google.gson.annotations.SerializedName("window_type")
    public String windowType;

    @com.google.gson.annotations.SerializedName("expire_time")
    public int expireTime;

    @com.google.gson.annotations.SerializedName("is_vip_window")
    public int isVipWindow; //是否为vip用户窗

    @com.google.gson.annotations.SerializedName("reward_type")
    public String rewardType;

    @com.google.gson.annotations.SerializedName("reward_module")
    public BusinessConfig rewardModule;

    @com.google.gson.annotations.SerializedName("task_desc")
    public String taskDesc;

    @com.google.gson.annotations.SerializedName("task_type")
    public String taskType;

    @com.google.gson.annotations.SerializedName("rate")
    public int rate;

    @com.google.gson.annotations.SerializedName("sort")
    public int sort;

    @com.google.gson.annotations.SerializedName("is_new")
    public boolean isNew;

    @com.google.gson.annotations.SerializedName("is_pop")
    public int isPop;

    @com.google.gson.annotations.SerializedName("is_success")
    public int isSuccess;
}
