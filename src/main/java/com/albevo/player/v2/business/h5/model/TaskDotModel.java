/*
 * Converts a string-keyed map of WelfareConfig.TaskCountInfo entries into TaskDot objects under
 * the same keys. Each TaskDot carries num, normal and a countdown time copied from its entity.
 */
package com.albevo.player.v2.business.h5.model;

import androidx.annotation.NonNull;

import com.albevo.player.v2.repository.h5.data.WelfareConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaskDotModel {

    public static class TaskDot {


        private int num;
        private int normal;
        /**
         * A boxed Long that starts at -1. The setter and fromEntity can replace it with any value,
         * including null, so callers that unbox it must check for null.
         */
        private Long countdownTime = -1L;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNormal() {
            return normal;
        }

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public Long getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(Long countTime) {
            this.countdownTime = countTime;
        }

        public static TaskDot fromEntity(@NonNull WelfareConfig.TaskCountInfo taskDotEntity) {
            TaskDot taskDot = new TaskDot();
            taskDot.setNum(taskDotEntity.num);
            taskDot.setNormal(taskDotEntity.normal);
            taskDot.setCountdownTime(taskDotEntity.countdownTime);
            return taskDot;
        }
    }

    /**
     * Public and mutable: fromEntityMap fills it, and other code can put or remove entries
     * directly.
     */
    public HashMap<String, TaskDot> taskDots = new HashMap<>();

    /**
     * Copies every entry into taskDots under its original key. The target is a HashMap, so the
     * source's insertion order is not kept: entries added as "a" then "b" may come back in either
     * order. A null map throws at entrySet.
     */
    public static TaskDotModel fromEntityMap(LinkedHashMap<String, WelfareConfig.TaskCountInfo> dotEntityHashMap) {
        TaskDotModel model = new TaskDotModel();
        for (Map.Entry<String, WelfareConfig.TaskCountInfo> entityEntry : dotEntityHashMap.entrySet()) {
            model.taskDots.put(entityEntry.getKey(), TaskDot.fromEntity(entityEntry.getValue()));
        }
        return model;
    }

}
