package com.albevo.player.mine.profile.business.model;

import java.util.List;

/**
 * The new user's publishing task card: title, subtitle and its steps.
 */
public class ProfileEditInfo {

    private String title;
    private String subTitle;
    private List<EditItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /** The reward page reads title as its header image, subTitle as the activity description. */
    public String getHeaderUrl() {
        return title;
    }

    public String getActivityDescription() {
        return subTitle;
    }

    public List<EditItem> getTaskItems() {
        return items;
    }

    public List<EditItem> getItems() {
        return items;
    }

    public void setItems(List<EditItem> items) {
        this.items = items;
    }

    public static class EditItem {

        private String id;
        private String type;
        private String title;
        private String status;
        private String link;
        private String icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
