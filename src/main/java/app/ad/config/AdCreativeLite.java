/*
 * Holds a smaller ad creative read from JSON by Gson: the same fields as the full creative minus
 * template, hot area, version and the permission and privacy jump strings. There are no setters,
 * so values come from deserialization.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.HashMap;
import com.google.gson.annotations.SerializedName;

public class AdCreativeLite implements HttpMarker {

    private static final long serialVersionUID = -4791857782884984305L;

    @SerializedName("adId")
    private String adId;
    @SerializedName("advertiserCode")
    private String advertiserCode;
    @SerializedName("bidHash")
    private String bidHash;
    /**
     * clickType is unannotated and matched by its field name; when missing it is 0.
     */
    private int clickType;
    private String downloadUrl;
    @SerializedName("dp_url")
    private String dpLink;
    @SerializedName("ext")
    private HashMap<String, Object> ext;
    @SerializedName("icon_url")
    private String iconUrl;
    private String landingPageUrl;
    private String packageName;
    /**
     * price is an int, so a fractional JSON number such as 1.5 won't fit, and Gson fails with a
     * syntax error rather than rounding.
     */
    @SerializedName("price")
    private int price;
    private String resourceDesc;
    private String resourceTitle;
    private String resourceType;
    private String resourceUrl;

    public String getAdId() {
        return adId;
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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDpLink() {
        return dpLink;
    }

    /**
     * Returns the held ext map directly; edits through it change this object.
     */
    public HashMap<String, Object> getExt() {
        return ext;
    }

    public String getIconUrl() {
        return iconUrl;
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

    public String getResourceDesc() {
        return resourceDesc;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
