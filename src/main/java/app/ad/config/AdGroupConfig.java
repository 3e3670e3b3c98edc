/*
 * Describes one ad group's loading setup as parsed from JSON by Gson. It has three floor lists
 * (bidding, fill and waterfall), their timeouts, request and strategy strings, size, refresh
 * interval, interstitial button settings and feature flags. Each FloorConfig in those lists holds
 * the AdItem entries for its floor. The getters return the stored lists without copying, so edits
 * to them change this config.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class AdGroupConfig implements HttpMarker {
    private static final long serialVersionUID = -5585693203642420972L;

    private String abId;
    private String adGroupHash;
    private int adGroupId;
    /**
     * The three sound settings are Boolean objects, not booleans, so a missing key leaves them
     * null. Callers must check for null before unboxing, or a NullPointerException follows.
     */
    @SerializedName("adSoundFullScreen")
    private Boolean adSoundFullScreen;
    @SerializedName("adSoundInterstitialAd")
    private Boolean adSoundInterstitialAd;
    @SerializedName("adSoundRewardVideo")
    private Boolean adSoundRewardVideo;
    /**
     * Each floor list is null when its key is absent and empty when the JSON gives []; callers
     * must handle both.
     */
    @SerializedName("bidding")
    private List<FloorConfig> bidding;
    @SerializedName("biddingTimeout")
    private long biddingTimeout;
    @SerializedName("fill")
    private List<FloorConfig> fill;
    @SerializedName("fillTimeout")
    private long fillTimeout;
    @SerializedName("filterType")
    private int filterType;
    @SerializedName("fixBidBug")
    private boolean fixBidBug;
    @SerializedName("gdtSplashAb")
    private String gdtSplashAb;
    /**
     * groupType, isCloseEnable, isCollectionEnable and singleTimeStart load from keys with other
     * names (ad_type, closeButtonEnable, debugEnable, singleFloorTimeoutStrategy). Search by the
     * key, not the field, when tracing a JSON value.
     */
    @SerializedName("ad_type")
    private String groupType;
    private int height;
    @SerializedName("interstitialCloseBtn")
    private int interstitialCloseBtn;
    @SerializedName("interstitialCountDown")
    private int interstitialCountDown;
    /**
     * interval, width and height are unannotated and read as 0 when absent.
     */
    private long interval;
    @SerializedName("closeButtonEnable")
    private boolean isCloseEnable;
    @SerializedName("debugEnable")
    private boolean isCollectionEnable;
    /**
     * Unannotated, so by default Gson reads it from the key isPreloadingReusable, prefix included;
     * a key named preloadingReusable would leave it false.
     */
    private boolean isPreloadingReusable;
    @SerializedName("mixedRequestStrategy")
    private String mixedRequestStrategy;
    @SerializedName("optimizationNet")
    private boolean optimizationNet;
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("singleFloorTimeoutStrategy")
    private String singleTimeStart;
    @SerializedName("waterfall")
    private List<FloorConfig> waterfall;
    /**
     * The waterfall timeouts are longs in whatever unit the JSON uses; nothing in this class
     * checks their unit or range.
     */
    @SerializedName("waterfallSingleTimeout")
    private long waterfallSingleTimeout;
    @SerializedName("waterfallTotalTimeout")
    private long waterfallTotalTimeout;
    private int width;

    public boolean isPreloadingReusable() {
        return isPreloadingReusable;
    }

    public String getAbId() {
        return abId;
    }

    public String getAdGroupHash() {
        return adGroupHash;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public Boolean getAdSoundFullScreen() {
        return adSoundFullScreen;
    }

    public Boolean getAdSoundInterstitialAd() {
        return adSoundInterstitialAd;
    }

    public Boolean getAdSoundRewardVideo() {
        return adSoundRewardVideo;
    }

    public List<FloorConfig> getBidding() {
        return bidding;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public long getBiddingTimeout() {
        return biddingTimeout;
    }

    public List<FloorConfig> getFill() {
        return fill;
    }

    public long getFillTimeout() {
        return fillTimeout;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getGdtSplashAb() {
        return gdtSplashAb;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getInterstitialCloseBtn() {
        return interstitialCloseBtn;
    }

    public int getInterstitialCountDown() {
        return interstitialCountDown;
    }

    public long getInterval() {
        return interval;
    }

    public String getMixedRequestStrategy() {
        return mixedRequestStrategy;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSingleTimeStart() {
        return singleTimeStart;
    }

    public List<FloorConfig> getWaterfall() {
        return waterfall;
    }

    public long getWaterfallSingleTimeout() {
        return waterfallSingleTimeout;
    }

    public long getWaterfallTotalTimeout() {
        return waterfallTotalTimeout;
    }

    public boolean isCloseEnable() {
        return isCloseEnable;
    }

    public boolean isCollectionEnable() {
        return isCollectionEnable;
    }

    public boolean isFixBidBug() {
        return fixBidBug;
    }

    public boolean isOptimizationNet() {
        return optimizationNet;
    }
}
