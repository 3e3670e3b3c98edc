package com.albevo.player.v2.repository.h5.data;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * New-user red package task state: the limited-time tasks (with their countdown) and the daily
 * tasks.
 */
public class RedPackageNewTask implements HttpMarker {
    @SerializedName("limit_task")
    private TaskGroup limitTask;
    @SerializedName("daily_task")
    private TaskGroup dailyTask;

    public TaskGroup getLimitTask() {
        return limitTask;
    }

    public TaskGroup getDailyTask() {
        return dailyTask;
    }

    /** A section of tasks; countDown (seconds left) is null when the section has no deadline. */
    public static class TaskGroup implements HttpMarker {
        @SerializedName("count_down")
        private Long countDown;
        @SerializedName("tasks")
        private List<DailyTaskList.DailyTaskItem> tasks;

        public Long getCountDown() {
            return countDown;
        }

        public List<DailyTaskList.DailyTaskItem> getTasks() {
            return tasks;
        }
    }
}
