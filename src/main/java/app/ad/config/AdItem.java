package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import json.JsonKey;

/**
 * Per-ad entry inside a floor's list. Several fields read JSON keys that differ from their names:
 * index comes from "sort", adType from "video_type" and interstitialStyle from "plaqueStyle".
 */
public class AdItem implements HttpMarker {
    /**
     * Java serialization checks this value, so changing it makes earlier serialized copies fail to
     * load.
     */
    private static final long serialVersionUID = -549852646476316704L;

    private String adId;
    private String adSource;
    @JsonKey("video_type")
    private String adType;
    @JsonKey("closeButtonStyle")
    private String closeStyle;
    @JsonKey("countdownTime")
    private long countdownTime;
    @JsonKey("enableCloseButton")
    private boolean enableCloseButton;
    private int id;
    @JsonKey("sort")
    private int index;
    @JsonKey("interstitialCloseBtn")
    private int interstitialCloseBtn;
    @JsonKey("interstitialCountDown")
    private int interstitialCountDown;
    @JsonKey("plaqueStyle")
    private String interstitialStyle;
    /**
     * This is the only field here mapped without a key annotation whose getter drops the "is"
     * prefix.
     */
    private boolean isHotZoneEnabled;
    @JsonKey("launchAdTimeout")
    private long launchAdTimeout;
    @JsonKey("loadingStyle")
    private String loadingStyle;
    /**
     * Prices here are float, while the creative classes carry an int price, so convert explicitly
     * when comparing the two.
     */
    @JsonKey("minPrice")
    private float minPrice;
    private String platform;
    private float price;
    @JsonKey("priceCoefficient")
    private float priceCoefficient;
    private String sourceDesc;
    private String valueLabel;

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public String getCloseStyle() {
        return closeStyle;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getInterstitialCloseBtn() {
        return interstitialCloseBtn;
    }

    public int getInterstitialCountDown() {
        return interstitialCountDown;
    }

    public String getInterstitialStyle() {
        return interstitialStyle;
    }

    public long getLaunchAdTimeout() {
        return launchAdTimeout;
    }

    public String getLoadingStyle() {
        return loadingStyle;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public String getPlatform() {
        return platform;
    }

    public float getPrice() {
        return price;
    }

    public float getPriceCoefficient() {
        return priceCoefficient;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public boolean isEnableCloseButton() {
        return enableCloseButton;
    }

    public boolean isHotZoneEnabled() {
        return isHotZoneEnabled;
    }
}
