package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 任务弹窗
 */
public class PopupTaskInfo implements HttpMarker {

    private static final long serialVersionUID = 7306744690137517902L;
    /**
     * adInfo and adInfoGroup come from separate keys with different types, and either may be null.
     */
    @json.JsonKey("ad_info")
    public TaskDetail adInfo;

    @json.JsonKey("show_pos")
    public String showPos;

    @json.JsonKey("ad_info_group")
    public AdRewardInfo adInfoGroup;

    @json.JsonKey("offline_desc")
    public String offlineDesc;

    /**
     * offlineTime, countDown and expireTime are ints whose units this class does not fix.
     */
    @json.JsonKey("offline_time")
    public int offlineTime;

    @json.JsonKey("task_record_id")
    public String taskRecordId;

    @json.JsonKey("reward_amount")
    public int rewardAmount;

    @json.JsonKey("reward_txt")
    public String rewardTxt;

    @json.JsonKey("count_down")
    public int countDown;

    @json.JsonKey("daily_times")
    public int dailyTimes;

    @json.JsonKey("window_desc")
    public String windowDesc;

    @json.JsonKey("window_type")
    public String windowType;

    @json.JsonKey("expire_time")
    public int expireTime;

    @json.JsonKey("is_vip_window")
    public int isVipWindow; //是否为vip用户窗

    @json.JsonKey("reward_type")
    public String rewardType;

    @json.JsonKey("reward_module")
    public BusinessConfig rewardModule;

    @json.JsonKey("task_desc")
    public String taskDesc;

    @json.JsonKey("task_type")
    public String taskType;

    @json.JsonKey("rate")
    public int rate;

    @json.JsonKey("sort")
    public int sort;

    /**
     * isNew is a boolean, but isPop and isSuccess are int flags; compare them explicitly rather
     * than assuming only 0 or 1.
     */
    @json.JsonKey("is_new")
    public boolean isNew;

    @json.JsonKey("is_pop")
    public int isPop;

    @json.JsonKey("is_success")
    public int isSuccess;
}
