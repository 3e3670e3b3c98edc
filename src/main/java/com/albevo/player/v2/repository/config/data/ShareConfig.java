/*
 * Holds share settings in several layouts. style_1, style_3 and style_4 are lists of ShareItem,
 * and style_2 is a ShareStyle with a title and one extra item. A show-share switch and a
 * first-share reward text block complete the config. Each ShareItem carries display fields, a jump
 * URL, a type and an optional list of SongInfo. The getters rename the underscored fields, so code
 * calls getStyle1 through getStyle4 while the JSON keys follow the field names.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

/**
 * className: ShareConfig
 *
 */
public class ShareConfig implements HttpMarker {

    public static class ShareItem implements HttpMarker {

        private String color;
        private String icon;
        private String name;
        private String type;
        private String jumpUrl;
        private List<SongInfo> musicList;

        public String getColor() {
            return color;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<SongInfo> getMusicList() {
            return musicList;
        }

        public String getType() {
            return type;
        }

        private static final long serialVersionUID = 5341985718672559971L;
    }

    public static class ShareStyle implements HttpMarker {

        private String title;
        private ShareItem more;

        public String getTitle() {
            return title;
        }

        public ShareItem getMore() {
            return more;
        }

        private static final long serialVersionUID = 8583814372396326353L;
    }

    public static class FirstShareReward implements HttpMarker {

        /**
         * These keys are annotated with the same camelCase names as the fields, so they keep
         * binding even if the parser has a naming policy set.
         */
        @SerializedName("icon")
        private String icon;
        @SerializedName("showText")
        private String showText;
        @SerializedName("tipsShowText")
        private String tipsShowText;

        public String getIcon() {
            return icon;
        }

        public String getShowText() {
            return showText;
        }

        public String getTipsShowText() {
            return tipsShowText;
        }

        private static final long serialVersionUID = -2604511262149295980L;
    }

    /**
     * Wraps a single flag so the response can nest it under the switch key; showShare reads false
     * when it is absent.
     */
    public static class ShareSwitch implements HttpMarker {

        private boolean showShare;

        public boolean isShowShare() {
            return showShare;
        }

        private static final long serialVersionUID = -2800423289816439297L;
    }

    /**
     * These fields have no SerializedName, so their JSON keys depend on the underscored field
     * names, and renaming a field to camelCase would change the key it reads.
     */
    private List<ShareItem> style_1;
    private ShareStyle style_2;
    private List<ShareItem> style_3;
    private List<ShareItem> style_4;
    /**
     * switch is a Java keyword, so the field is named shareSwitch and SerializedName binds it to
     * the switch key.
     */
    @SerializedName("switch")
    private ShareSwitch shareSwitch;
    @SerializedName("firstShareReward")
    private FirstShareReward firstShareReward;

    public FirstShareReward getFirstShareReward() {
        return firstShareReward;
    }

    public ShareSwitch getShareSwitch() {
        return shareSwitch;
    }

    public List<ShareItem> getStyle1() {
        return style_1;
    }

    public ShareStyle getStyle2() {
        return style_2;
    }

    public List<ShareItem> getStyle3() {
        return style_3;
    }

    public List<ShareItem> getStyle4() {
        return style_4;
    }

    private static final long serialVersionUID = -8083682981530911928L;
}
