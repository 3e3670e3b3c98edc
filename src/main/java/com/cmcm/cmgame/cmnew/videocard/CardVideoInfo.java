package com.cmcm.cmgame.cmnew.videocard;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import java.util.List;

import json.JsonKey;

/**
 * Card payload read from JSON: name is the card title, scale is a "width:height" string and data
 * holds the video items.
 */
public class CardVideoInfo extends BaseCardDescInfo {
    @JsonKey("name")
    private String name;
    @JsonKey("scale")
    private String scale;
    @JsonKey("data")
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getScale() {
        return scale;
    }

    public static class VideoItem {
        @JsonKey("title")
        private String title;
        @JsonKey("desc")
        private String desc;
        /**
         * The target is the URI routed to on click and also the source of the game id, which is
         * taken after its first '='.
         */
        @JsonKey("target")
        private String target;
        @JsonKey("icon")
        private String icon;
        /**
         * An empty or missing video_url means the item gets no playback.
         */
        @JsonKey("video_url")
        private String videoUrl;

        public String getDesc() {
            return desc;
        }

        public String getTarget() {
            return target;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

}
