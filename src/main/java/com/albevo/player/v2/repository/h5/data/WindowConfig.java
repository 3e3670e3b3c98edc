/*
 * Gson-mapped settings for one window: a daily count, a type and description string, a sort value
 * and an expiry value, all left at Java defaults when their keys are missing.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class WindowConfig implements HttpMarker {

    private static final long serialVersionUID = 1542803283180296176L;
    @SerializedName("daily_times")
    public int dailyTimes;
    @SerializedName("window_type")
    public String windowType;
    @SerializedName("window_desc")
    public String windowDesc;
    @SerializedName("sort")
    public int sort;
    @SerializedName("expire_time")
    public int expireTime;
}
