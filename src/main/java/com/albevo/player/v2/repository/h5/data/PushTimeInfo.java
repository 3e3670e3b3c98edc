/*
 * Pairs the popup to show now with the duration limit that applies before the next one.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 弹窗以及下一个弹窗时间
 */
public class PushTimeInfo implements HttpMarker {
    private static final long serialVersionUID = 5333255368203528981L;

    @com.google.gson.annotations.SerializedName("current_push")
    public PopupEntity popEntity;

    @com.google.gson.annotations.SerializedName("next_push")
    public PushIntervalInfo nextTime;

    public static class PushIntervalInfo implements HttpMarker {
        private static final long serialVersionUID = 211879318094688874L;

        /**
         * Starts at -1 so a missing duration_limit stays distinct from 0; Gson runs this
         * initializer through the implicit no-argument constructor.
         */
        @com.google.gson.annotations.SerializedName("duration_limit")
        public long intervalSec = -1;
    }
}
