package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

public class WelfareConfig implements HttpMarker {

    private static final long serialVersionUID = 4576842278105995867L;
    @JsonKey("task")
    public TaskCountInfo task;
    @JsonKey("welfare")
    public TaskCountInfo welfare;
    @JsonKey("fission")
    public TaskCountInfo fission;

    public static class TaskCountInfo implements HttpMarker {

        private static final long serialVersionUID = 680159616161119060L;
        @JsonKey("num")
        public int num;
        /**
         * A boxed Long, so it can be null. Unboxing a null into a long throws
         * NullPointerException.
         */
        @JsonKey("countdown_time")
        public Long countdownTime;
        @JsonKey("normal")
        public int normal;
    }
}
