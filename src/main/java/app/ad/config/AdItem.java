/*
 * Describes one ad entry within a floor, parsed from JSON by Gson. It holds the entry's source,
 * platform, type, ordering, prices, timeouts, and its close-button, countdown, loading and
 * interstitial display settings. The class only holds these values; nothing in it sorts by index
 * or applies the price coefficient.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class AdItem implements HttpMarker {
    private static final long serialVersionUID = -549852646476316704L;

    private String adId;
    private String adSource;
    /**
     * adType, closeStyle, index and interstitialStyle load from the keys video_type,
     * closeButtonStyle, sort and plaqueStyle, so the JSON names differ from the Java ones.
     */
    @SerializedName("video_type")
    private String adType;
    @SerializedName("closeButtonStyle")
    private String closeStyle;
    /**
     * countdownTime and launchAdTimeout are longs with no unit fixed here; they read as 0 when
     * absent.
     */
    @SerializedName("countdownTime")
    private long countdownTime;
    @SerializedName("enableCloseButton")
    private boolean enableCloseButton;
    private int id;
    @SerializedName("sort")
    private int index;
    @SerializedName("interstitialCloseBtn")
    private int interstitialCloseBtn;
    @SerializedName("interstitialCountDown")
    private int interstitialCountDown;
    @SerializedName("plaqueStyle")
    private String interstitialStyle;
    /**
     * Unannotated, so Gson reads it from the key isHotZoneEnabled, including the is prefix; when
     * missing it is false.
     */
    private boolean isHotZoneEnabled;
    @SerializedName("launchAdTimeout")
    private long launchAdTimeout;
    @SerializedName("loadingStyle")
    private String loadingStyle;
    /**
     * Prices here are floats, unlike the int price on creatives, so fractional JSON values load;
     * absent ones read as 0.0.
     */
    @SerializedName("minPrice")
    private float minPrice;
    private String platform;
    private float price;
    @SerializedName("priceCoefficient")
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
