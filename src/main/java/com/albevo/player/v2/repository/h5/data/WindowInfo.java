/*
 * Holds a group of window items parsed by Gson from window_group; each item has an image, a button
 * link, a link name and a times count, read through getters. Only the group list has a setter, so
 * callers can replace the list but not edit an item's fields.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WindowInfo implements HttpMarker {

    private static final long serialVersionUID = 8652566025633806039L;
    @SerializedName("window_group")
    private List<WindowItem> windowGroup;

    /**
     * Returns the stored list itself, or null when the key was absent and no list has been set.
     */
    public List<WindowItem> getWindowGroup() {
        return windowGroup;
    }

    public void setWindowGroup(List<WindowItem> windowGroup) {
        this.windowGroup = windowGroup;
    }

    public static class WindowItem implements HttpMarker {

        private static final long serialVersionUID = 8351104279304886256L;
        @SerializedName("image")
        private String image;
        @SerializedName("button_link")
        private String buttonLink;
        @SerializedName("link_name")
        private String linkName;
        @SerializedName("times")
        private int times;

        public String getButtonLink() {
            return buttonLink;
        }

        public String getImage() {
            return image;
        }

        public String getLinkName() {
            return linkName;
        }

        public int getTimes() {
            return times;
        }
    }
}
