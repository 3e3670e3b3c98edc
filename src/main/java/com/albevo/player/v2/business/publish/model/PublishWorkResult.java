package com.albevo.player.v2.business.publish.model;

/** Posted when a work has been published: the work's id and the action the page that asked should take. */
public class PublishWorkResult {
    private String workId;
    private String action;

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getAction() {
        return action;
    }

}
