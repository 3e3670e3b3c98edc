package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

import java.util.List;

public class SignInResult implements HttpMarker {

    private static final long serialVersionUID = 4518747859798610495L;
    @JsonKey("task_record_id")
    public String taskRecordId;
    /**
     * reward_amount is an int here, unlike the String in SignInInfo.
     */
    @JsonKey("reward_amount")
    public int rewardAmount;
    @JsonKey("reward_type")
    public String rewardType;
    @JsonKey("reward_times")
    public int rewardTimes;
    @JsonKey("remaining_reward_times")
    public int remainingRewardTimes;
    @JsonKey("hundredfold_box_status")
    public int hundredfoldBoxStatus;
    @JsonKey("next_sign_in_time")
    public int nextSignInTime;
    @JsonKey("count_down")
    public int countDown;
    /**
     * An int, not a boolean.
     */
    @JsonKey("is_success")
    public int isSuccess;
    @JsonKey("extend_tasks")
    public List<SignInInfo.SignInExtendTask> extendTasks;
}
