package com.albevo.player.v2.ui.musiclibrary.v2.model;

import java.util.List;

/**
 * The music library home for display: featured items and channel groups.
 */
public class CategoryMusicInitModel {
    private final List<MusicCategoryItem> items;
    private final List<MusicCategoryGroup> groups;

    public CategoryMusicInitModel(List<MusicCategoryItem> items, List<MusicCategoryGroup> groups) {
        this.items = items;
        this.groups = groups;
    }

    public List<MusicCategoryItem> getItems() {
        return items;
    }

    public List<MusicCategoryGroup> getGroups() {
        return groups;
    }
}
