package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * fill and master use the same TaskAdInfo shape as TaskDetail.
 */
public class TaskRewardInfo implements HttpMarker {

    private static final long serialVersionUID = -9171119889092968721L;
    @JsonKey("task_id")
    public String taskId;
    @JsonKey("status")
    public int status;
    @JsonKey("task_type")
    public String taskType;
    @JsonKey("fill")
    public TaskDetail.TaskAdInfo fill;
    @JsonKey("master")
    public TaskDetail.TaskAdInfo master;

    /**
     * Held as a long, unlike the int countdowns in other responses.
     */
    @JsonKey("countdown")
    public long countdown;
    @JsonKey("coin")
    public int coin;
    @JsonKey("video_coin")
    public int videoCoin;
}
