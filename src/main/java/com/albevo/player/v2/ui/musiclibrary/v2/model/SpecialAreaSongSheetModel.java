package com.albevo.player.v2.ui.musiclibrary.v2.model;

import java.util.List;

/**
 * A special area of the music library: its title and its song sheets.
 */
public class SpecialAreaSongSheetModel {
    private final String title;
    private final List<Item> list;

    public SpecialAreaSongSheetModel(String title, List<Item> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private final String id;
        private final String picture;
        private final String title;
        private final String played;
        private final int sort;
        private final String channel;

        public Item(String id, String picture, String title, String played, int sort, String channel) {
            this.id = id;
            this.picture = picture;
            this.title = title;
            this.played = played;
            this.sort = sort;
            this.channel = channel;
        }

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getPlayed() {
            return played;
        }

        public int getSort() {
            return sort;
        }

        public String getChannel() {
            return channel;
        }
    }
}
