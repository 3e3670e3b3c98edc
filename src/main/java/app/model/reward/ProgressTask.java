/*
 * Progress of a counted task: the current and target counts as strings and an int completion
 * status.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ProgressTask implements HttpMarker {
    private static final long  serialVersionUID = -642653716924600388L;

    /**
     * Both counts are Strings, so any ratio or percentage needs parsing first, and a non-numeric
     * value makes Integer.parseInt throw.
     */
    @SerializedName("task_value")
    public String              taskValue;          /* 累计任务完成次数 */
    @SerializedName("target_value")
    public String              targetValue;        /* 目标任务完成次数 */
    @SerializedName("progress_status")
    public int                 progressStatus;     /* 0-进行中，1-已完成 */
}
