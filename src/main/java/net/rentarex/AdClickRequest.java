/*
 * Request body describing an ad click, with JSON key names fixed by annotation and a plain getter
 * and setter for each field.
 */
package net.rentarex;

import java.util.Map;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdClickRequest implements HttpMarker {
    private static final long serialVersionUID = 190964521633317076L;

    @SerializedName("adId")
    private String adId;
    @SerializedName("appId")
    private String appId;
    @SerializedName("bidHash")
    private String bidHash;
    /**
     * Holds the given map reference; Gson writes it as a JSON object of string pairs, and default
     * Gson settings omit it when it is null.
     */
    @SerializedName("conversion")
    private Map<String, String> conversion;
    /**
     * Primitive int, so a click source that was never set is sent as 0.
     */
    @SerializedName("clickSource")
    private int clickSource;

    public String getAdId() {
        return adId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBidHash() {
        return bidHash;
    }

    public int getClickSource() {
        return clickSource;
    }

    public Map<String, String> getConversion() {
        return conversion;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBidHash(String bidHash) {
        this.bidHash = bidHash;
    }

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    public void setConversion(Map<String, String> conversion) {
        this.conversion = conversion;
    }
}
