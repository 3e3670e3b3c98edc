/*
 * Gson-mapped counts for three sections, task, welfare and fission, each sharing the TaskCountInfo
 * shape of a number, a countdown time and a normal value.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class WelfareConfig implements HttpMarker {

    private static final long serialVersionUID = 4576842278105995867L;
    @SerializedName("task")
    public TaskCountInfo task;
    @SerializedName("welfare")
    public TaskCountInfo welfare;
    @SerializedName("fission")
    public TaskCountInfo fission;

    public static class TaskCountInfo implements HttpMarker {

        private static final long serialVersionUID = 680159616161119060L;
        @SerializedName("num")
        public int num;
        /**
         * Boxed Long, so an absent countdown_time stays null rather than becoming 0; unboxing it
         * without a null check would throw.
         */
        @SerializedName("countdown_time")
        public Long countdownTime;
        @SerializedName("normal")
        public int normal;
    }
}
