/*
 * Holds an integer id and a title string as a plain mutable pair. Both fields have getters and
 * setters, and they start as 0 and null until set.
 */
package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class IdTitleInfo implements HttpMarker {

    private static final long serialVersionUID = 2404603128488131050L;
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
