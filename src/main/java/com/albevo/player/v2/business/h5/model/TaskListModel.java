/*
 * Turns a TaskProgressInfo entity into a display model: a title, two counters and a list of
 * TaskItem rows. fromEntity copies the header fields and maps each task through
 * TaskItem.fromEntity. It then assigns each item a TaskBelong resolved from the task's string, so
 * an item's taskBelong is set only on that path. TaskBelong pairs each known string with a
 * drawable icon and falls back to OTHER, which shares the video icon.
 */
package com.albevo.player.v2.business.h5.model;

import androidx.annotation.DrawableRes;

import com.albevo.fm.R;
import util.ListUtils;
import com.albevo.player.v2.repository.h5.data.DailyTaskList;
import com.albevo.player.v2.repository.h5.data.TaskProgressInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskListModel {
    private String title;
    private int totalCount;
    private int showType;

    /**
     * Null, not empty, when the entity has no tasks.
     */
    private List<TaskItem> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<TaskItem> getItems() {
        return items;
    }

    public enum TaskBelong {
        /**
         * OTHER has an empty key and is the fallback for any unmatched string.
         */
        OTHER("", R.drawable.icon_redpacket_accelerate_video),
        LOOK_VIDEO("ad_video", R.drawable.icon_redpacket_accelerate_video),
        SHARE("share", R.drawable.icon_redpacket_accelerate_share),
        CLICK_FAST("click", R.drawable.icon_redpacket_accelerate_rocket),
        ;
        private String taskBelong;
        @DrawableRes
        private int icon;

        TaskBelong(String taskBelong, @DrawableRes int icon) {
            this.taskBelong = taskBelong;
            this.icon = icon;
        }

        public String getTaskBelong() {
            return taskBelong;
        }

        @DrawableRes
        public int getIcon() {
            return icon;
        }

        /**
         * Compares each constant's key with equals, in declaration order, and returns the first
         * match. For example, "share" gives SHARE. null and unknown strings such as "download"
         * match nothing and fall back to OTHER, and "" matches OTHER's own key.
         */
        public static TaskBelong fromTaskBelong(String taskBelong) {
            for (TaskBelong target : TaskBelong.values()) {
                if (target.getTaskBelong().equals(taskBelong)) {
                    return target;
                }
            }
            return OTHER;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getShowType() {
        return showType;
    }

    public static class TaskItem {
        private String title;
        private int sort;
        private int status;
        private String icon;
        private String desc;
        private int num;
        private String rewardText;

        public TaskBelong getTaskBelong() {
            return taskBelong;
        }

        private TaskBelong taskBelong;

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }

        public int getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getSort() {
            return sort;
        }

        public String getRewardText() {
            return rewardText;
        }

        /**
         * Package-private, so only code in this package, such as the outer fromEntity, can set
         * taskBelong after conversion.
         */
        static void setTaskBelong(TaskItem item, TaskBelong taskBelong) {
            item.taskBelong = taskBelong;
        }

        public AdConfigModel getRewardModel() {
            return rewardModel;
        }

        /**
         * Copies the entity's scalar fields into a new item. A video model on the entity becomes
         * an AdConfigModel carrying its group id and paramExt; without one, rewardModel stays
         * null. taskBelong is left null here.
         */
        public static TaskItem fromEntity(TaskProgressInfo.TaskItem taskItem) {
            TaskItem entity = new TaskItem();
            entity.title = taskItem.getTaskBelong();
            entity.sort = taskItem.getTaskId();
            entity.icon = taskItem.getButtonLink();
            entity.desc = taskItem.getPicture();
            entity.rewardText = taskItem.getTxt();
            entity.status = taskItem.getStatus();
            entity.num = taskItem.getStayRewardTime();
            if (taskItem.getVideoModel() != null) {
                DailyTaskList.DailyTaskItem.TaskVideoModel entityVideoModel = taskItem.getVideoModel();
                AdConfigModel configModel = new AdConfigModel();
                configModel.setAdGroupId(entityVideoModel.getAdGroupId());
                configModel.setParamExt(entityVideoModel.getParamExt());
                entity.rewardModel = configModel;
            }
            return entity;
        }

        private AdConfigModel rewardModel;
    }

    /**
     * Copies the header fields, then converts each task in order. items stays null when isEmpty
     * reports true.
     */
    public static TaskListModel fromEntity(TaskProgressInfo mTaskProgressInfo) {
        TaskListModel model = new TaskListModel();
        model.title = mTaskProgressInfo.getTxt();
        model.totalCount = mTaskProgressInfo.getFastTime();
        model.showType = mTaskProgressInfo.getUsedTime();
        if (!ListUtils.isEmpty(mTaskProgressInfo.getTask())) {
            List<TaskItem> itemList = new ArrayList<>();
            for (TaskProgressInfo.TaskItem task : mTaskProgressInfo.getTask()) {
                TaskItem item = TaskItem.fromEntity(task);
                // Without this step, each item's taskBelong would stay null.
                TaskItem.setTaskBelong(item, TaskBelong.fromTaskBelong(task.getTaskBelong()));
                itemList.add(item);
            }
            model.items = itemList;
        }
        return model;
    }
}
