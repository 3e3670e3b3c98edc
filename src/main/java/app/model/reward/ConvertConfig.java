/*
 * Gson model for the coin-conversion settings. It holds two conversion amounts as strings, one
 * feed ad group and a set of video ad slots, each slot named for its purpose. RegressInfo and
 * TaskItem reuse the nested VideoAdConfig, and TaskPageInfo reads a whole ConvertConfig from its
 * window key.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ConvertConfig implements HttpMarker {
    private static final long serialVersionUID = 638840115111249307L;

    /**
     * Both conversion amounts are Strings, so any arithmetic on them needs parsing first. A
     * missing key leaves them null.
     */
    @SerializedName("convert_money")
    public String             convertMoney;
    @SerializedName("convert_coin")
    public String             convertCoin;

    @SerializedName("feed_ad")
    public FeedAdConfig       feedAd;
    @SerializedName("video")
    public VideoConfig        video;

    public static class VideoConfig implements HttpMarker {
        private static final long serialVersionUID = -3156113451452358373L;

        /**
         * Every video slot has this shape: an ad group id, which is 0 when absent, and an extra
         * parameter string that this class passes through as is.
         */
        public static class VideoAdConfig implements HttpMarker {
            private static final long serialVersionUID = -8156213451452358313L;

            @SerializedName("ad_group_id")
            public int    adGroupId;

            @SerializedName("param_ext")
            public String paramExt;
        }

        @SerializedName("fast")
        public VideoAdConfig fast;
        @SerializedName("chest_double")
        public VideoAdConfig chestDouble;
        @SerializedName("change_piece_double")
        public VideoAdConfig changePieceDouble;
        @SerializedName("task_double")
        public VideoAdConfig taskDouble;
    }

    public static class FeedAdConfig implements HttpMarker {
        private static final long serialVersionUID = -4156213451452358323L;

        @SerializedName("ad_group_id")
        public int                adGroupId;
    }
}
