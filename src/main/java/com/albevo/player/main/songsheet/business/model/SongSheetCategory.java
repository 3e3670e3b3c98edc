package com.albevo.player.main.songsheet.business.model;

/**
 * A song sheet listed under a category.
 */
public class SongSheetCategory {

    private final String id;
    private final String cover;
    private final String title;
    private final String desc;
    private final String playCount;
    private final String tag;

    public SongSheetCategory(String id, String cover, String title, String desc, String playCount, String tag) {
        this.id = id;
        this.cover = cover;
        this.title = title;
        this.desc = desc;
        this.playCount = playCount;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getTag() {
        return tag;
    }
}
