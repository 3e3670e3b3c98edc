package com.albevo.player.mine.profile.business.model;

import config.model.CreatorData;

import app.model.MultiValue;

/**
 * The rows of the profile's achievement pages: prizes, counters and banners.
 */
public class ProfileAchievementModel {

    /**
     * Builds the model from the server response; null when there is none.
     */
    public static ProfileAchievementModel parse(CreatorData response) {
        return response == null ? null : new ProfileAchievementModel();
    }

    public static class PrizeItem implements MultiValue {

        private String title;
        private String icon;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }

    public static class ProfileTextModel implements MultiValue {

        private String name;
        private String count;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }

    public static class BannerItem implements MultiValue {

        private String imageUrl;
        private String link;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }
    }
}
