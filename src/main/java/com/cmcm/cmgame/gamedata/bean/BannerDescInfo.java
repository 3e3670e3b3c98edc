package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description of a banner card: its "w:h" scale and the banner items.
 */
public class BannerDescInfo extends BaseCardDescInfo {
    @SerializedName("scale")
    private String scale;
    @SerializedName("data")
    private List<Data> data;

    public String getScale() {
        return scale;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("image")
        private String image;
        @SerializedName("target")
        private String target;

        public String getImage() {
            return image;
        }

        public String getTarget() {
            return target;
        }
    }
}
