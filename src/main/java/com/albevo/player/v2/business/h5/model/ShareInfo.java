/*
 * A mutable share payload holding a platform, title, description, thumbnail and url. It implements
 * both MultiValue and TabMarker, so it fits where either type is expected. All fields start null
 * and are filled through setters. H5Provider.getShareInfo returns this type.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

import ui.tab.TabMarker;

public class ShareInfo implements MultiValue, TabMarker {

    private String platform;

    private String title;

    private String desc;

    private String thumb;

    private String url;

    public String getDesc() {
        return desc;
    }

    public String getPlatform() {
        return platform;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
