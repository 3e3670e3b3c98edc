/*
 * Holds the text for a dialog: a title, content, confirm and cancel labels, and a hasNew flag. The
 * strings start as null and hasNew starts false until filled, so a partial object yields null
 * labels.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * className: DialogConfig
 *
 */
public class DialogConfig implements HttpMarker {

    private String cancelTxt;
    private String content;
    private boolean hasNew;
    private String sureTxt;
    private String title;

    public String getCancelTxt() {
        return cancelTxt;
    }

    public String getContent() {
        return content;
    }

    public String getSureTxt() {
        return sureTxt;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public String getTitle() {
        return title;
    }

    private static final long serialVersionUID = -8527996752533516862L;
}
