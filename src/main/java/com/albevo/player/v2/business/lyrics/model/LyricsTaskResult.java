/*
 * Carries a recognition task id with the polling interval and total request count taken from the
 * server's retry config. Both numbers stay 0 when no retry config came back.
 */
package com.albevo.player.v2.business.lyrics.model;

public class LyricsTaskResult {
    private int requestInterval;
    private int totalRequestCount;
    private String taskId;

    public int getRequestInterval() {
        return requestInterval;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTotalRequestCount() {
        return totalRequestCount;
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTotalRequestCount(int totalRequestCount) {
        this.totalRequestCount = totalRequestCount;
    }
}
