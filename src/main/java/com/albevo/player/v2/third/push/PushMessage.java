package com.albevo.player.v2.third.push;

/**
 * One push notification's payload: its title, the in-app action (a route) it opens, the
 * business task it belongs to and a count. Gson fills it from snake_case keys
 * (business_task_id); a deep link fills it from the intent extras.
 */
public class PushMessage {

    private String title;
    private String action;
    private String businessTaskId;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBusinessTaskId() {
        return businessTaskId;
    }

    public void setBusinessTaskId(String businessTaskId) {
        this.businessTaskId = businessTaskId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
