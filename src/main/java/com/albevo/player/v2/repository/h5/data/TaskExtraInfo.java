package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

/**
 * Extra parts of a task-page item: the listen progress shown under its title and the red packets
 * of the listen-and-open panel.
 */
public class TaskExtraInfo implements HttpMarker {

    private static final long serialVersionUID = 3816527749210563390L;

    /**
     * Listening progress, e.g. current 3 of total 5; the subtitle text is built from it when the
     * server sends no text.
     */
    public static class SubTitle implements HttpMarker {
        private static final long serialVersionUID = -4460935917512248317L;

        @SerializedName("current")
        private int current;
        @SerializedName("total")
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * One packet: its id is the index sent when claiming it, coin its reward, and adInfo the reward
     * video that doubles it (absent when it cannot be doubled).
     */
    public static class RedPacketItem implements HttpMarker {
        private static final long serialVersionUID = 6268101566343880245L;

        @SerializedName("id")
        private int id;
        @SerializedName("coin")
        private int coin;
        @SerializedName("ad_info")
        private VideoRewardConfig.VideoAdModel adInfo;

        public int getId() {
            return id;
        }

        public int getCoin() {
            return coin;
        }

        public VideoRewardConfig.VideoAdModel getAdInfo() {
            return adInfo;
        }
    }
}
