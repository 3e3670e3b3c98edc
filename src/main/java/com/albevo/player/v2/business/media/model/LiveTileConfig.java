/*
 * Holds a list of tiles, each with a hot value, an image URL, a title, a target URL and a chipArea
 * flag. Only the outer class implements MultiValue.
 */
package com.albevo.player.v2.business.media.model;

import app.model.MultiValue;

import java.util.List;

public class LiveTileConfig implements MultiValue {
    /**
     * This is null until setLiveTiles runs, so callers must check it before iterating.
     */
    private List<LiveTile> liveTiles;

    /**
     * The class is static nested, so a tile can be created without an outer config instance.
     */
    public static class LiveTile {
        private String hot;
        private String imgUrl;
        private String title;
        private String url;
        private boolean chipArea;

        public String getHot() {
            return hot;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isChipArea() {
            return chipArea;
        }

        public void setChipArea(boolean chipArea) {
            this.chipArea = chipArea;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<LiveTile> getLiveTiles() {
        return liveTiles;
    }

    public void setLiveTiles(List<LiveTile> liveTiles) {
        this.liveTiles = liveTiles;
    }
}
