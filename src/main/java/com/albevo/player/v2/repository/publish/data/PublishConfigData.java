package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/** Music picked for a publish (or offered for mixing): title, local path and length of each. */
public class PublishConfigData implements HttpMarker {
    private static final long serialVersionUID = 4668231006338916117L;
    private List<PublishMusicItem> items;

    public List<PublishMusicItem> getItems() {
        return items;
    }

    public void setMusicItems(List<PublishMusicItem> musicItems) {
        this.items = musicItems;
    }

    public static class PublishMusicItem implements HttpMarker {
        private static final long serialVersionUID = -1380567012395520950L;
        private String name;
        private String title;
        private String cover;
        private String url;
        private String path;
        /** In seconds. */
        private String duration;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
