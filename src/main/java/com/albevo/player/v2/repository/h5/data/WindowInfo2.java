/*
 * Maps one window response: a validity flag, an ad group ID, the window type string and a nested
 * WindowData holding reward ad info, business names and coin amounts.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class WindowInfo2 implements HttpMarker {
    private static final long serialVersionUID = 132157692445108729L;

    @com.google.gson.annotations.SerializedName("is_valid")
    public boolean isValid;

    @com.google.gson.annotations.SerializedName("rd_feed_ad_group_id")
    public int rdFeedAdGroupId;

    @com.google.gson.annotations.SerializedName("window_type")
    public String windowType;

    /**
     * Null when window_data is missing, and nothing here ties it to isValid, so check it before
     * reading coin or videoCoin.
     */
    @com.google.gson.annotations.SerializedName("window_data")
    public WindowData windowData;

    public static class WindowData implements HttpMarker {
        private static final long serialVersionUID = 121879318094688890L;

        @com.google.gson.annotations.SerializedName("ad_info")
        public AdRewardInfo adInfo;

        @com.google.gson.annotations.SerializedName("business_name")
        public String businessName;

        @com.google.gson.annotations.SerializedName("coin")
        public int coin;

        @com.google.gson.annotations.SerializedName("over_business_name")
        public String overBusinessName;

        /**
         * coin and video_coin are separate ints, each left at 0 when its key is absent.
         */
        @com.google.gson.annotations.SerializedName("video_coin")
        public int videoCoin;
    }
}
