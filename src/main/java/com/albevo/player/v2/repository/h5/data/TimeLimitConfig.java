/*
 * Holds two int settings parsed from internal_time and time_limit. The public fields and the
 * getter and setter pairs read and write the same storage, so each path sees the other's changes,
 * and absent keys read as 0.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class TimeLimitConfig implements HttpMarker {

    @SerializedName(value = "internal_time")
    public int internalTime;

    @SerializedName(value = "time_limit")
    public int timeLimit;

    public int getInternalTime() {
        return internalTime;
    }

    public void setInternalTime(int internalTime) {
        this.internalTime = internalTime;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    private static final long serialVersionUID = 526152692445408520L;
}
