/*
 * Gson-mapped result of a sign-in request: the task record, reward amount, type and counts, box
 * status, timing values, a success code and follow-up extra tasks in SignInInfo's task shape.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignInResult implements HttpMarker {

    private static final long serialVersionUID = 4518747859798610495L;
    @SerializedName("task_record_id")
    public String taskRecordId;
    @SerializedName("reward_amount")
    public int rewardAmount;
    @SerializedName("reward_type")
    public String rewardType;
    @SerializedName("reward_times")
    public int rewardTimes;
    @SerializedName("remaining_reward_times")
    public int remainingRewardTimes;
    @SerializedName("hundredfold_box_status")
    public int hundredfoldBoxStatus;
    @SerializedName("next_sign_in_time")
    public int nextSignInTime;
    @SerializedName("count_down")
    public int countDown;
    /**
     * Success arrives as an int, not a boolean; an absent key leaves 0.
     */
    @SerializedName("is_success")
    public int isSuccess;
    @SerializedName("extend_tasks")
    public List<SignInInfo.SignInExtendTask> extendTasks;
}
