/*
 * A Serializable topic record holding a topic id, a title and a callback string, which Gson fills
 * from JSON.
 */
package com.albevo.player.v2.business.publish.model;

import java.io.Serializable;

public class ShareTopicInfo implements Serializable {

    private static final long serialVersionUID = 6611687982917669242L;
    /**
     * Gson maps the JSON key "h5_callback" to this field; title and topicId use their field names
     * as keys.
     */
    @com.google.gson.annotations.SerializedName("h5_callback")
    private String h5Callback;
    private String title;
    private String topicId;

    public String getH5Callback() {
        return h5Callback;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setH5Callback(String h5Callback) {
        this.h5Callback = h5Callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }
}
