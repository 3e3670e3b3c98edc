package com.albevo.player.v2.ui.musiclibrary.v2.model;

/**
 * One tag chip of the music library's category page: its name and whether it is the selected one.
 */
public class MusicLibraryTagModel {
    private String name;
    private Boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
