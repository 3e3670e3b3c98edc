package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * convertMoney and convertCoin are strings and are not parsed here.
 */
public class ConvertConfig implements HttpMarker {
    private static final long serialVersionUID = 638840115111249307L;

    @JsonKey("convert_money")
    public String             convertMoney;
    @JsonKey("convert_coin")
    public String             convertCoin;

    @JsonKey("feed_ad")
    public FeedAdConfig       feedAd;
    @JsonKey("video")
    public VideoConfig        video;

    public static class VideoConfig implements HttpMarker {
        private static final long serialVersionUID = -3156113451452358373L;

        /**
         * Shared by the four slots below and by RegressInfo and TaskItem, so changing it changes
         * all of them.
         */
        public static class VideoAdConfig implements HttpMarker {
            private static final long serialVersionUID = -8156213451452358313L;

            @JsonKey("ad_group_id")
            public int    adGroupId;

            @JsonKey("param_ext")
            public String paramExt;
        }

        @JsonKey("fast")
        public VideoAdConfig fast;
        @JsonKey("chest_double")
        public VideoAdConfig chestDouble;
        @JsonKey("change_piece_double")
        public VideoAdConfig changePieceDouble;
        @JsonKey("task_double")
        public VideoAdConfig taskDouble;
    }

    public static class FeedAdConfig implements HttpMarker {
        private static final long serialVersionUID = -4156213451452358323L;

        /**
         * Same ad_group_id key as VideoAdConfig, but a separate type. One cannot be passed where
         * the other is expected.
         */
        @JsonKey("ad_group_id")
        public int                adGroupId;
    }
}
