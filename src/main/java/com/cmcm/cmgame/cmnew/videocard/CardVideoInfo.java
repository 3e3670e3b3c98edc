/*
 * A Gson-mapped card description holding a name, a "width:height" scale string and a list of
 * VideoItem entries. Each entry has a title, description, target, icon and video URL. The getters
 * only return the fields, which stay null when their keys are missing.
 */
package com.cmcm.cmgame.cmnew.videocard;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CardVideoInfo extends BaseCardDescInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("scale")
    private String scale;
    @SerializedName("data")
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
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;
        @SerializedName("target")
        private String target;
        @SerializedName("icon")
        private String icon;
        /**
         * When null or empty, the tile shows no video.
         */
        @SerializedName("video_url")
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
