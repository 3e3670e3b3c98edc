package com.albevo.player.v2.ui.publishv2.model;

import java.io.Serializable;
import java.util.List;

/** Configuration of the publish entrance: its tabs and the banner shown on publish pages. */
public class PublishConfigModel implements Serializable {
    private static final long serialVersionUID = -3040716526733981207L;
    private List<PublishTab> tabs;

    public List<PublishTab> tabs() {
        return tabs;
    }

    public void setTabs(List<PublishTab> tabs) {
        this.tabs = tabs;
    }

    /** One tab of the entrance: its type decides the page, other types open their link. */
    public static class PublishTab implements Serializable {
        private static final long serialVersionUID = 6203436711457108725L;
        private String type;
        private String title;
        private String link;
        private boolean defaultSelected;

        public String type() {
            return type;
        }

        public String title() {
            return title;
        }

        public String link() {
            return link;
        }

        public boolean isDefaultSelected() {
            return defaultSelected;
        }
    }

    public static class PublishBannerInfo implements Serializable {
        private static final long serialVersionUID = 2811287745436128409L;
        private String imageUrl;
        private String title;
        private String link;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
