package com.albevo.player.mine.profile.business.model;

import config.model.CreatorData;

import app.model.MultiValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the profile's achievement pages: prizes, counters and banners.
 */
public class ProfileAchievementModel {

    /**
     * Builds the model from the server response; null when there is none.
     */
    public static ProfileAchievementModel parse(CreatorData response) {
        if (response == null) {
            return null;
        }
        ProfileAchievementModel model = new ProfileAchievementModel();
        model.statistics = toRows(response.statistics);
        model.newUserTasks = toRows(response.newUserTasks);
        model.activities = toRows(response.activities);
        model.prizes = response.prizes;
        model.firstPublishRewardDesc = response.firstPublishRewardDesc;
        model.publishButtonText = response.publishButtonText;
        model.headerRightText = response.headerRightText;
        return model;
    }

    /** A missing list stays null, so the creator center treats it as empty. */
    private static List<MultiValue> toRows(List<? extends MultiValue> items) {
        return items == null ? null : new ArrayList<>(items);
    }

    /** The creator center: work counters (empty for a new user), tasks, activities and prizes. */
    private List<MultiValue> statistics;
    private List<MultiValue> newUserTasks;
    private List<MultiValue> activities;
    private List<PrizeItem> prizes;
    private String firstPublishRewardDesc;
    private String publishButtonText;
    private String headerRightText;

    public List<MultiValue> getStatistics() {
        return statistics;
    }

    public List<MultiValue> getNewUserTasks() {
        return newUserTasks;
    }

    public List<MultiValue> getActivities() {
        return activities;
    }

    public List<PrizeItem> getPrizes() {
        return prizes;
    }

    public String getFirstPublishRewardDesc() {
        return firstPublishRewardDesc;
    }

    public String getPublishButtonText() {
        return publishButtonText;
    }

    public String getHeaderRightText() {
        return headerRightText;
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

    /**
     * A new user's task row. status: 1 to do (publish), 2 waiting for review, 3 reward to claim,
     * 4 reward claimed (TaskAdapter sets 4 after a claim).
     */
    public static class TaskItem implements MultiValue {

        private String taskName;
        private String title;
        private String description;
        private Integer total;
        private Integer current;
        private String buttonText;
        private int status;

        public String getTaskName() {
            return taskName;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getCurrent() {
            return current;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean canPublish() {
            return status == 1;
        }

        public boolean isWaiting() {
            return status == 2;
        }

        public boolean canClaim() {
            return status == 3;
        }
    }
}
