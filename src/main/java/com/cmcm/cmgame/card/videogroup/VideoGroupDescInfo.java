/*
 * Gson model of a video group card config: a list of video items and a scale string, which
 * VideoGroupViewHolder parses as "width:height". Each item holds background and icon image
 * sources, its texts and a routing target, all as strings.
 */
package com.cmcm.cmgame.card.videogroup;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoGroupDescInfo extends BaseCardDescInfo {
    @SerializedName("data")
    private List<VideoItem> data;


    /**
     * Expected as "w:h", for example "16:9"; when the height part is missing, the holder treats
     * the height as 0.
     */
    @SerializedName("scale")
    private String scale;

    public List<VideoItem> getData() {
        return data;
    }

    public String getScale() {
        return scale;
    }

    public static class VideoItem {

        @SerializedName("background")
        private String background;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("button_text")
        private String buttonText;
        @SerializedName("icon")
        private String icon;
        /**
         * Passed to the router on tap, and reported as the target in both the bind and the click
         * reports.
         */
        @SerializedName("target")
        private String target;


        public String getBackground() {
            return background;
        }

        public String getIcon() {
            return icon;
        }


        public String getButtonText() {
            return buttonText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }
    }
}
