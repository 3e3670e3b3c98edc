package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;
import json.JsonKey;

/**
 * Per-group ad settings. Holds three floor lists (bidding, fill and waterfall), each with its own
 * timeout fields.
 */
public class AdGroupConfig implements HttpMarker {
    /**
     * Java serialization checks this value, so changing it makes earlier serialized copies fail to
     * load.
     */
    private static final long serialVersionUID = -5585693203642420972L;

    private String abId;
    private String adGroupHash;
    private int adGroupId;
    /**
     * These are Boolean wrappers rather than primitives, so they stay null when not set and
     * "unset" is distinct from false. Unboxing a null one throws NullPointerException.
     */
    @JsonKey("adSoundFullScreen")
    private Boolean adSoundFullScreen;
    @JsonKey("adSoundInterstitialAd")
    private Boolean adSoundInterstitialAd;
    @JsonKey("adSoundRewardVideo")
    private Boolean adSoundRewardVideo;
    /**
     * The bidding, fill and waterfall getters return the stored list itself, which is null when
     * not set.
     */
    @JsonKey("bidding")
    private List<FloorConfig> bidding;
    @JsonKey("biddingTimeout")
    private long biddingTimeout;
    @JsonKey("fill")
    private List<FloorConfig> fill;
    @JsonKey("fillTimeout")
    private long fillTimeout;
    @JsonKey("filterType")
    private int filterType;
    @JsonKey("fixBidBug")
    private boolean fixBidBug;
    @JsonKey("gdtSplashAb")
    private String gdtSplashAb;
    /**
     * Read from key "ad_type", not "groupType".
     */
    @JsonKey("ad_type")
    private String groupType;
    private int height;
    @JsonKey("interstitialCloseBtn")
    private int interstitialCloseBtn;
    @JsonKey("interstitialCountDown")
    private int interstitialCountDown;
    private long interval;
    @JsonKey("closeButtonEnable")
    private boolean isCloseEnable;
    /**
     * Read from key "debugEnable". The field and getter names do not match it.
     */
    @JsonKey("debugEnable")
    private boolean isCollectionEnable;
    private boolean isPreloadingReusable;
    @JsonKey("mixedRequestStrategy")
    private String mixedRequestStrategy;
    @JsonKey("optimizationNet")
    private boolean optimizationNet;
    @JsonKey("requestType")
    private String requestType;
    /**
     * Read from key "singleFloorTimeoutStrategy" and held as a string, despite the field and
     * getter names.
     */
    @JsonKey("singleFloorTimeoutStrategy")
    private String singleTimeStart;
    @JsonKey("waterfall")
    private List<FloorConfig> waterfall;
    @JsonKey("waterfallSingleTimeout")
    private long waterfallSingleTimeout;
    @JsonKey("waterfallTotalTimeout")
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
