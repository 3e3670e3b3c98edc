package com.albevo.player.main.songsheet.business.model;

/**
 * A song sheet type (group) with its title and cover.
 */
public class SongSheetGroup {

    private final String id;
    private final String title;
    private final String cover;

    public SongSheetGroup(String id, String title, String cover) {
        this.id = id;
        this.title = title;
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
