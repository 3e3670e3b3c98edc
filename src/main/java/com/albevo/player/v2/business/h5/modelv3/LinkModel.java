/*
 * Holds a link and the System.currentTimeMillis value from its latest setLink call. A fresh
 * instance has a null link and a time of 0.
 */
package com.albevo.player.v2.business.h5.modelv3;

import app.model.MultiValue;

public class LinkModel implements MultiValue {

    public final static String LINK_EVENT_KEY = "DISPATCH_EVENT_KEY_LINK";

    private String link;
    private long linkTime;

    public void setLink(String link) {
        this.link = link;
        this.linkTime = System.currentTimeMillis();
    }

    public String getLink() {
        return link;
    }

    public long getLinkTime() {
        return linkTime;
    }
}
