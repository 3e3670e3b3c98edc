/*
 * Holds one ad creative as read from JSON by Gson, with what a click needs: ids, bid hash, price,
 * click type, countdown, download, deep-link and landing URLs, and a mistaken-click flag. The
 * class has no setters, so its values come from deserialization, and the getters return them
 * unchanged.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.HashMap;
import com.google.gson.annotations.SerializedName;

public class AdClickCreative implements HttpMarker {

    private static final long serialVersionUID = -3193836965441908632L;

    @SerializedName("adId")
    private String adId;
    @SerializedName("advHotArea")
    private int advHotArea;
    @SerializedName("advertiserCode")
    private String advertiserCode;
    @SerializedName("bidHash")
    private String bidHash;
    private int clickType;
    private long countdown;
    private String downloadUrl;
    @SerializedName("dp_url")
    private String dpLink;
    @SerializedName("ext")
    private HashMap<String, Object> ext;
    private String landingPageUrl;
    private boolean mistakenClick;
    private String packageName;
    @SerializedName("price")
    private int price;
    private String resourceType;
    private String resourceUrl;

    public String getAdId() {
        return adId;
    }

    public int getAdvHotArea() {
        return advHotArea;
    }

    public String getAdvertiserCode() {
        return advertiserCode;
    }

    public String getBidHash() {
        return bidHash;
    }

    public int getClickType() {
        return clickType;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDpLink() {
        return dpLink;
    }

    /**
     * Returns the held map itself, so a caller's edits are seen by every later caller.
     */
    public HashMap<String, Object> getExt() {
        return ext;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPrice() {
        return price;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public boolean isMistakenClick() {
        return mistakenClick;
    }
}
