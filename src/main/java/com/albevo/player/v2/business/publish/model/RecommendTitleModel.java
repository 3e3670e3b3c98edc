package com.albevo.player.v2.business.publish.model;

/**
 * A topic recommended for a work's title.
 */
public class RecommendTitleModel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
