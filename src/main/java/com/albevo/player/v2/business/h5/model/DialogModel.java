package com.albevo.player.v2.business.h5.model;

/**
 * A plain dialog of the task pages: title and text.
 */
public class DialogModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
