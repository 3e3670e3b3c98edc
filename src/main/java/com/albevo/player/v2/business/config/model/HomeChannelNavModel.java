/*
 * Models a home channel's navigation row: the outer class pairs a channel id with the row's
 * entries, each wrapped as a SourceSlot. NavigationItemModel holds one entry's display data, its
 * optional time-reward and double-reward payloads, and two runtime-only flags. It also exposes the
 * same fields under several alias getters. NavigationEvent packages an entry, an event name from
 * its constants and a channel, so the three travel together as one object.
 */
package com.albevo.player.v2.business.config.model;

import java.util.List;

import app.model.MultiValue;
import app.model.SourceSlot;

public class HomeChannelNavModel implements MultiValue {

    private String channel;
    private List<SourceSlot> navs;

    public String getChannel() {
        return channel;
    }

    public List<SourceSlot> getNavs() {
        return navs;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNavs(List<SourceSlot> navs) {
        this.navs = navs;
    }

    public static class NavigationItemModel implements MultiValue {

        private String title;
        private String icon;
        private String link;
        private String channel;
        private String name;
        private boolean fromNet;
        /**
         * Both reward payloads may be null; nothing in this class fills them except the setters.
         */
        private TimeRewardModel timeRewardInfo;
        private DoubleRewardModel newTimeRewardInfo;
        /**
         * transient keeps these two flags out of field-based serialization. prepared starts true
         * and countingDown starts false on each new instance.
         */
        private transient boolean prepared = true;
        private transient boolean countingDown;

        public String getChannel() {
            return channel;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public boolean isFromNet() {
            return fromNet;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setFromNet(boolean fromNet) {
            this.fromNet = fromNet;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TimeRewardModel getTimeRewardInfo() {
            return timeRewardInfo;
        }

        public void setTimeRewardInfo(TimeRewardModel timeRewardInfo) {
            this.timeRewardInfo = timeRewardInfo;
        }

        public DoubleRewardModel getNewTimeRewardInfo() {
            return newTimeRewardInfo;
        }

        /**
         * getTimeReward and getReward both return timeRewardInfo, the same as getTimeRewardInfo.
         */
        public TimeRewardModel getTimeReward() {
            return timeRewardInfo;
        }

        public TimeRewardModel getReward() {
            return timeRewardInfo;
        }

        /**
         * Alias of getNewTimeRewardInfo.
         */
        public DoubleRewardModel getDoubleReward() {
            return newTimeRewardInfo;
        }

        /** The entry's code (its name), e.g. "reco" or "time_reward". */
        public String getCode() {
            return name;
        }

        /**
         * Returns name, just like getCode.
         */
        public String getType() {
            return name;
        }

        /**
         * Nothing in this class changes prepared or countingDown except their setters.
         */
        public boolean isPrepared() {
            return prepared;
        }

        public void setPrepared(boolean prepared) {
            this.prepared = prepared;
        }

        public boolean isCountingDown() {
            return countingDown;
        }

        public void setCountingDown(boolean countingDown) {
            this.countingDown = countingDown;
        }

        public void setNewTimeRewardInfo(DoubleRewardModel newTimeRewardInfo) {
            this.newTimeRewardInfo = newTimeRewardInfo;
        }
    }

    public static class NavigationEvent {
        /**
         * Event names carried in NavigationEvent's event field.
         */
        public static final String REFRESH = "refresh";
        public static final String TIME_VIDEO_REWARD = "time_video_reward";
        public static final String TIME_CYCLE_REWARD = "time_cycle_reward";
        public static final String CLICK_REWARD = "click_reward";
        public static final String FINISH_COUNT_DOWN = "finishCountDown";

        private String event;
        private NavigationItemModel model;
        private String channel;


        /**
         * The argument order is model, event, channel. Model and channel cannot change afterwards;
         * only the event can, through setEvent.
         */
        public NavigationEvent(NavigationItemModel model, String event, String channel) {
            this.channel = channel;
            this.model = model;
            this.event = event;
        }

        public String getChannel() {
            return channel;
        }

        public String getEvent() {
            return event;
        }

        public NavigationItemModel getModel() {
            return model;
        }

        /**
         * getChannelId, getEventType and getData return the same three fields as getChannel,
         * getEvent and getModel.
         */
        public String getChannelId() {
            return channel;
        }

        public String getEventType() {
            return event;
        }

        public NavigationItemModel getData() {
            return model;
        }

        /**
         * Lets one event object be reused with a different event name while keeping the same entry
         * and channel.
         */
        public void setEvent(String event) {
            this.event = event;
        }
    }
}
