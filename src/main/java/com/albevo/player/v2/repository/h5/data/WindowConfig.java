package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * daily_times, sort and expire_time arrive as ints, and window_type as a string.
 */
public class WindowConfig implements HttpMarker {

    private static final long serialVersionUID = 1542803283180296176L;
    @JsonKey("daily_times")
    public int dailyTimes;
    @JsonKey("window_type")
    public String windowType;
    @JsonKey("window_desc")
    public String windowDesc;
    @JsonKey("sort")
    public int sort;
    @JsonKey("expire_time")
    public int expireTime;
}
