package com.albevo.player.v2.repository.h5.data;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The returning-user section of the task page: its sign-in and its tasks.
 */
public class RegressData implements HttpMarker {
    private static final long serialVersionUID = 1L;
    @SerializedName("sign_info")
    private SignInInfo signInfo;
    @SerializedName("tasks")
    private List<DailyTaskList.DailyTaskItem> tasks;

    public SignInInfo getSignInfo() {
        return signInfo;
    }

    public List<DailyTaskList.DailyTaskItem> getTasks() {
        return tasks;
    }
}
