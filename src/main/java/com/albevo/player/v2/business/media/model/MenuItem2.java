/*
 * Serializable menu entry holding a name, key, type, show flag and icon.
 */
package com.albevo.player.v2.business.media.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a member such as icon changes it, and earlier serialized instances then fail to load.
 */
public class MenuItem2 implements Serializable {

    private String name;
    private String key;
    private String type;
    private boolean show;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Fields read and written by MediaFeedMapper.
    private String icon;
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
