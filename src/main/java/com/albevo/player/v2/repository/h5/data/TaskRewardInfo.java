/*
 * Gson-mapped reward state for one task: its id as a string, a status code, the task type, fill
 * and master ad descriptions in TaskDetail's shape, a countdown and two coin amounts.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class TaskRewardInfo implements HttpMarker {

    private static final long serialVersionUID = -9171119889092968721L;
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("status")
    public int status;
    @SerializedName("task_type")
    public String taskType;
    @SerializedName("fill")
    public TaskDetail.TaskAdInfo fill;
    @SerializedName("master")
    public TaskDetail.TaskAdInfo master;

    @SerializedName("countdown")
    public long countdown;
    @SerializedName("coin")
    public int coin;
    @SerializedName("video_coin")
    public int videoCoin;
}
