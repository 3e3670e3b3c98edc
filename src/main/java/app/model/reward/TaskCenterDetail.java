/*
 * A TaskCenter section that also carries task lists grouped into new-user, daily and activity
 * lists of DailyTaskItem.
 */
package app.model.reward;

import com.albevo.player.v2.repository.h5.data.DailyTaskList.DailyTaskItem;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TaskCenterDetail extends TaskCenter {
    private static final long serialVersionUID = -2142066039588089825L;

    @SerializedName("task_list")
    public TaskListGroup taskList;

    /**
     * Each list is null when its key is missing, so check it before iterating.
     */
    public static class TaskListGroup {
        @SerializedName("newUserTask")
        public List<DailyTaskItem> newUserTask; /* 新手任务 */
        @SerializedName("dailyTask")
        public List<DailyTaskItem> dailyTask; /* 每日任务 */
        @SerializedName("activityTask")
        public List<DailyTaskItem> activityTask; /* 活动任务 */
    }
}
