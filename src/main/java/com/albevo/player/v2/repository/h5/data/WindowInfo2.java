package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class WindowInfo2 implements HttpMarker {
    private static final long serialVersionUID = 132157692445108729L;

    /**
     * Check isValid before using windowData, which may be null.
     */
    @json.JsonKey("is_valid")
    public boolean isValid;

    /**
     * Reads 0 when the key is absent.
     */
    @json.JsonKey("rd_feed_ad_group_id")
    public int rdFeedAdGroupId;

    @json.JsonKey("window_type")
    public String windowType;

    @json.JsonKey("window_data")
    public WindowData windowData;

    public static class WindowData implements HttpMarker {
        private static final long serialVersionUID = 121879318094688890L;

        @json.JsonKey("ad_info")
        public AdRewardInfo adInfo;

        @json.JsonKey("business_name")
        public String businessName;

        /**
         * coin and videoCoin are separate int amounts; neither one includes the other.
         */
        @json.JsonKey("coin")
        public int coin;

        @json.JsonKey("over_business_name")
        public String overBusinessName;

        @json.JsonKey("video_coin")
        public int videoCoin;
    }
}
