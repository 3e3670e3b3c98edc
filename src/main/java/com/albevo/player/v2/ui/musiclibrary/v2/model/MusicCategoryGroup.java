package com.albevo.player.v2.ui.musiclibrary.v2.model;

import java.util.List;

/**
 * A titled group of channel tags.
 */
public class MusicCategoryGroup {
    private final String title;
    private final List<MusicCategoryTag> tags;

    public MusicCategoryGroup(String title, List<MusicCategoryTag> tags) {
        this.title = title;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public List<MusicCategoryTag> getTags() {
        return tags;
    }
}
