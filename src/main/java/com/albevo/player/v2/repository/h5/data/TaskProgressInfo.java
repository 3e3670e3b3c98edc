/*
 * Models a task progress payload: a used time, a fast time, a text and a list of task items. Each
 * item carries its id, text, stay reward time, link, picture, status, owner tag and a video model
 * typed as DailyTaskList.DailyTaskItem.TaskVideoModel. All fields are private and read-only,
 * filled only by Gson through their serialized names.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskProgressInfo implements HttpMarker {

    private static final long serialVersionUID = 8438855887939680313L;
    @SerializedName("used_time")
    private int usedTime;
    @SerializedName("fast_time")
    private int fastTime;
    @SerializedName("txt")
    private String txt;
    @SerializedName("task")
    private List<TaskItem> task;

    public int getFastTime() {
        return fastTime;
    }

    /**
     * Returns the list Gson built, or null when the task key is absent; callers get the same list
     * instance, not a copy.
     */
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
     * Unlike its siblings, this item does not implement HttpMarker and declares no
     * serialVersionUID.
     */
    public static class TaskItem {

        @SerializedName("task_id")
        private int taskId;
        @SerializedName("txt")
        private String txt;
        @SerializedName("stay_reward_time")
        private int stayRewardTime;
        @SerializedName("button_link")
        private String buttonLink;
        @SerializedName("picture")
        private String picture;
        @SerializedName("status")
        private int status;
        @SerializedName("task_belong")
        private String taskBelong;
        @SerializedName("video_model")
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
