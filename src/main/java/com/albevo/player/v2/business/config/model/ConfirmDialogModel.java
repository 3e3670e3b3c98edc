/*
 * Carries the texts of a confirmation dialog (title, body, confirm label and cancel label) plus a
 * hasNew flag, as a plain Serializable bean with no logic. Every field stays null or false until
 * it is set.
 */
package com.albevo.player.v2.business.config.model;

import java.io.Serializable;

public class ConfirmDialogModel implements Serializable {
    private String title;
    private String content;
    private String sureTxt;
    private String cancelTxt;
    /**
     * Read through isHasNew, following bean naming for a field called hasNew.
     */
    private boolean hasNew;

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

    public void setCancelTxt(String cancelTxt) {
        this.cancelTxt = cancelTxt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public String getTitle() {
        return title;
    }

    public void setSureTxt(String sureTxt) {
        this.sureTxt = sureTxt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
