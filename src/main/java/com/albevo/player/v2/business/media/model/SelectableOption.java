/*
 * Named option with a selected flag that starts false. MediaService returns lists of these from
 * getOptions and getRadioTabs.
 */
package com.albevo.player.v2.business.media.model;

public class SelectableOption {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
