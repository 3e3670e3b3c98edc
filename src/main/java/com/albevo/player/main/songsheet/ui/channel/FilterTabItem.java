package com.albevo.player.main.songsheet.ui.channel;

/**
 * One filter tab of the song sheet square (a song sheet type). selected, selectedColor and
 * normalColor may stay null; the adapters then use their own defaults.
 */
public class FilterTabItem {

    private String id;
    private String name;
    private Boolean selected;
    private Integer selectedColor;
    private Integer normalColor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The text shown for the tab: its name. */
    public String getTitle() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getSelectedColor() {
        return selectedColor;
    }

    public Integer getNormalColor() {
        return normalColor;
    }
}
