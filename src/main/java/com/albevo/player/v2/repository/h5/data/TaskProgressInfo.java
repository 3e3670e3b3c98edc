package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

import java.util.List;

/**
 * Read-only: fields are filled from JSON and exposed through getters, with no setters.
 */
public class TaskProgressInfo implements HttpMarker {

    private static final long serialVersionUID = 8438855887939680313L;
    @JsonKey("used_time")
    private int usedTime;
    @JsonKey("fast_time")
    private int fastTime;
    @JsonKey("txt")
    private String txt;
    /**
     * Never assigned in this class, so it stays null unless the JSON fills it.
     */
    @JsonKey("task")
    private List<TaskItem> task;

    public int getFastTime() {
        return fastTime;
    }

    public List<TaskItem> getTask() {
        return task;
    }

    public String getTxt() {
        return txt;
    }

    public int getUsedTime() {
        return usedTime;
    }

    /**
     * One entry of task. Its video model reuses DailyTaskList.DailyTaskItem.TaskVideoModel.
     */
    public static class TaskItem {

        @JsonKey("task_id")
        private int taskId;
        @JsonKey("txt")
        private String txt;
        @JsonKey("stay_reward_time")
        private int stayRewardTime;
        @JsonKey("button_link")
        private String buttonLink;
        @JsonKey("picture")
        private String picture;
        @JsonKey("status")
        private int status;
        @JsonKey("task_belong")
        private String taskBelong;
        @JsonKey("video_model")
        private DailyTaskList.DailyTaskItem.TaskVideoModel videoModel;

        public String getButtonLink() {
            return buttonLink;
        }

        public String getPicture() {
            return picture;
        }

        public int getStatus() {
            return status;
        }

        public int getStayRewardTime() {
            return stayRewardTime;
        }

        public String getTaskBelong() {
            return taskBelong;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTxt() {
            return txt;
        }

        public DailyTaskList.DailyTaskItem.TaskVideoModel getVideoModel() {
            return videoModel;
        }
    }
}
