package com.albevo.player.v2.ui.publishv2.v3;

import java.util.List;

import app.publish.db.PublishDraft;

/**
 * Payload of "event_publish_work_create_draft": the drafts just created from a publish, with the
 * publish's topic, track name and promotion count, and whether the publish dialog is to be shown.
 * It describes newly created drafts unless create is cleared.
 */
public class PublishWorkModel {

    private List<PublishDraft> drafts;
    private String topicId;
    private String trackName;
    private int recommendPublishCount;
    private boolean showDialog;
    private boolean create = true;

    public List<PublishDraft> getDrafts() {
        return drafts;
    }

    public void setDrafts(List<PublishDraft> drafts) {
        this.drafts = drafts;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setRecommendPublishCount(int recommendPublishCount) {
        this.recommendPublishCount = recommendPublishCount;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isCreate() {
        return create;
    }
}
