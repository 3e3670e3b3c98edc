/*
 * Describes a feed section from JSON: one feed ad reference plus a list of buttons, each with a
 * task type, text, link and an optional AdProgressInfo under ext_param.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedButtonConfig implements HttpMarker {

    private static final long serialVersionUID = -5745166456720932131L;
    @SerializedName("feed_ad")
    public FeedAdInfo feedAd;
    @SerializedName("button")
    public List<FeedButton> button;

    public static class FeedAdInfo implements HttpMarker {
        private static final long serialVersionUID = 2092219200494580235L;
        /**
         * No SerializedName here, so Gson matches the JSON key by the field name mid itself.
         */
        public int mid;
    }

    public static class FeedButton implements HttpMarker {

        private static final long serialVersionUID = 2806141006486416569L;
        @SerializedName("task_type")
        public String taskType;
        @SerializedName("txt")
        public String txt;
        @SerializedName("ext_param")
        public AdProgressInfo extParam;
        @SerializedName("button_link")
        public String buttonLink;
    }
}
