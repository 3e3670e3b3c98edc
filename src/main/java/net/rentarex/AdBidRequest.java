/*
 * Request body for an ad bid, serialized by Gson with explicit key names. It is filled either
 * through the full constructor or through the no-argument constructor plus setters, and it has no
 * getters.
 */
package net.rentarex;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdBidRequest implements HttpMarker {
    private static final long serialVersionUID = 690965521833317076L;

    @SerializedName("adId")
    private String adId;
    @SerializedName("adGroupId")
    private int adGroupId;
    @SerializedName("floorId")
    private int floorId;
    @SerializedName("adPrice")
    private float adPrice;
    /**
     * The field is adType but the JSON key is advType, so renaming the field leaves the wire name
     * alone, while editing the annotation changes it.
     */
    @SerializedName("advType")
    private String adType;
    @SerializedName("singleHash")
    private String singleHash;
    @SerializedName("appId")
    private String appId;
    @SerializedName("extras")
    private String extras;

    public AdBidRequest() {
    }

    /**
     * adPrice arrives as an int and widens to the float field, so 150 is stored as 150.0;
     * setAdPrice takes a float directly.
     */
    public AdBidRequest(String appId, int adGroupId, int floorId, String adId, String adType, int adPrice, String singleHash, String extras) {
        this.appId = appId;
        this.adGroupId = adGroupId;
        this.floorId = floorId;
        this.adId = adId;
        this.adType = adType;
        this.adPrice = adPrice;
        this.singleHash = singleHash;
        this.extras = extras;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPrice(float adPrice) {
        this.adPrice = adPrice;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setSingleHash(String singleHash) {
        this.singleHash = singleHash;
    }
}
