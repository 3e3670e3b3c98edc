/*
 * Holds a list of banners, each with an image, a title and a link, all exposed through getters
 * only.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class BannerList implements HttpMarker {

    private List<Banner2> list;

    public static class Banner2 implements HttpMarker {

        private String img;
        private String title;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        private static final long serialVersionUID = 6172176757486490522L;
    }

    /**
     * Returns the stored list itself, which is null until the field is filled, so callers check it
     * before iterating.
     */
    public List<Banner2> getList() {
        return list;
    }

    private static final long serialVersionUID = 3974875862620063226L;
}
