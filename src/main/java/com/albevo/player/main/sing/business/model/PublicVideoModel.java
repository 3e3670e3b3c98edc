package com.albevo.player.main.sing.business.model;

import java.util.List;

/**
 * One page of public background videos offered for a publish, with the cursor of the next page.
 */
public class PublicVideoModel {

    private int lastId;
    private List<VideoListModel> videos;

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setVideos(List<VideoListModel> videos) {
        this.videos = videos;
    }

    /**
     * One video. cover holds the server's cover url. coverType is VideoCoverAdapter.TYPE_LOCAL or
     * TYPE_DEFAULT for a bundled picture, and coverPath a cover picked on the device.
     */
    public static class VideoListModel {
        private String id;
        private String title;
        private String cover;
        private String videoUrl;
        private String duration;
        private String musicCode;
        private String coverType;
        private String coverPath;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCoverType() {
            return coverType;
        }

        public void setCoverType(String coverType) {
            this.coverType = coverType;
        }

        public String getCoverUrl() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setMusicCode(String musicCode) {
            this.musicCode = musicCode;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
