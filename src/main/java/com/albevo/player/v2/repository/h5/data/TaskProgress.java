/*
 * Holds a task's progress status with its target and current values, exposed through getters only;
 * with no SerializedName annotations, Gson matches JSON keys by the field names.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class TaskProgress implements HttpMarker {

    private static final long serialVersionUID = 3607125997621546160L;
    private int progressStatus;
    private int targetValue;
    private int taskValue;

    public int getProgressStatus() {
        return progressStatus;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public int getTaskValue() {
        return taskValue;
    }
}
