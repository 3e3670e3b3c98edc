package com.albevo.player.v2.business.media.model;

import app.model.MultiValue;

import java.util.List;

/**
 * The feed filter options the server offers (preference, scene and years items) and the feed
 * position where the filter card was inserted.
 */
public class FeedFilterConfigModel implements MultiValue {

    private List<FilterItem> filterList;
    private int position;

    public List<FilterItem> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<FilterItem> filterList) {
        this.filterList = filterList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * One option: its type ("preference", "scene" or "years"), the title shown and the value sent.
     */
    public static class FilterItem {
        private String type;
        private String title;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
