package model;

import java.util.List;

/**
 * The new user's publishing task card: title, subtitle and its steps.
 */
public class NewUserPublishTask {

    private String title;
    private String subTitle;
    private List<ProfileFeatureItem> items;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<ProfileFeatureItem> getItems() {
        return items;
    }

    public static class ProfileFeatureItem {
        private String id;
        private String type;
        private String title;
        private String status;
        private String link;
        private String icon;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getLink() {
            return link;
        }

        public String getIcon() {
            return icon;
        }
    }
}
