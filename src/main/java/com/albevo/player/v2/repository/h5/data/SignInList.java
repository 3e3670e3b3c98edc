package com.albevo.player.v2.repository.h5.data;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import app.model.reward.TaskCenterDetail;

/**
 * The new-user sign-in list of the task page: the square it belongs to and its task center.
 */
public class SignInList implements HttpMarker {
    private static final long serialVersionUID = 1L;

    @SerializedName("square")
    private String square;
    @SerializedName("task_center")
    private TaskCenterDetail taskCenter;

    public String getSquare() {
        return square;
    }

    public TaskCenterDetail getTaskCenter() {
        return taskCenter;
    }
}
