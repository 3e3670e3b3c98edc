package com.albevo.player.v2.ui.musiclibrary.v2.model;

import java.util.List;

/**
 * A featured item of the music library home.
 */
public class MusicCategoryItem {
    private final String id;
    private final String title;
    private final String sign;
    private final String picture;
    private final String played;
    private final int sort;
    private final List<String> tags;

    public MusicCategoryItem(String id, String title, String sign, String picture, String played, int sort, List<String> tags) {
        this.id = id;
        this.title = title;
        this.sign = sign;
        this.picture = picture;
        this.played = played;
        this.sort = sort;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSign() {
        return sign;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlayed() {
        return played;
    }

    public int getSort() {
        return sort;
    }

    public List<String> getTags() {
        return tags;
    }
}
