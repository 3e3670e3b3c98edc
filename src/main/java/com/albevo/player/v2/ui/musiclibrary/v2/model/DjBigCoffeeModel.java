package com.albevo.player.v2.ui.musiclibrary.v2.model;

import java.util.List;

/**
 * A song sheet of the music library shown with a cover: its title, cover and items.
 */
public class DjBigCoffeeModel {
    private final String title;
    private final List<Item> list;
    private final String cover;

    public DjBigCoffeeModel(String title, List<Item> list, String cover) {
        this.title = title;
        this.list = list;
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getList() {
        return list;
    }

    public String getCover() {
        return cover;
    }

    public static class Item {
        private final String id;
        private final String picture;
        private final String channel;
        private final String played;

        public Item(String id, String picture, String channel, String played) {
            this.id = id;
            this.picture = picture;
            this.channel = channel;
            this.played = played;
        }

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlayed() {
            return played;
        }
    }
}
