package model;

import music.room.model.RoomConfigBundle;

import java.util.List;

/**
 * The follow-listen home: the room status reply, and the entry config (RoomHomeConfig) with its
 * room type tags.
 */
public class RoomHomeInfo {
    private RoomConfigBundle status;

    public static RoomHomeInfo parse(RoomConfigBundle entity) {
        if (entity == null) {
            return null;
        }
        RoomHomeInfo info = new RoomHomeInfo();
        info.status = entity;
        return info;
    }

    public RoomConfigBundle getStatus() {
        return status;
    }

    /**
     * The entry to the rooms: its notice title and text, cover, the room type tags and the hours
     * of the day it is shown in.
     */
    public static class RoomHomeConfig {
        private final String title;
        private final String desc;
        private final String cover;
        private final List<RoomHomeItem> tagList;
        private List<ShowPeriod> showPeriods;
        private int showDelaySeconds;

        public RoomHomeConfig(String title, String desc, String cover, List<RoomHomeItem> tagList) {
            this.title = title;
            this.desc = desc;
            this.cover = cover;
            this.tagList = tagList;
        }

        public String getNoticeTitle() {
            return title;
        }

        public String getNoticeContent() {
            return desc;
        }

        public String getCover() {
            return cover;
        }

        public List<RoomHomeItem> getTagList() {
            return tagList;
        }

        public List<ShowPeriod> getShowPeriods() {
            return showPeriods;
        }

        /** How long after the app opens the entry shows. */
        public int getShowDelaySeconds() {
            return showDelaySeconds;
        }
    }

    /** From startHour (inclusive) to endHour (exclusive), and how often the entry shows in it. */
    public static class ShowPeriod {
        private int startHour;
        private int endHour;
        private int showTimes;

        public int getStartHour() {
            return startHour;
        }

        public int getEndHour() {
            return endHour;
        }

        public int getShowTimes() {
            return showTimes;
        }
    }

    /** A room type tag. */
    public static class RoomHomeItem {
        private final String id;
        private final String name;
        private final String icon;

        public RoomHomeItem(String id, String name, String icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
