/*
 * Carries a display-oriented ad creative parsed from JSON by Gson. It holds template and hot-area
 * ints, title, description, icon and resource URLs, app package, version, and permission and
 * privacy jump strings. It also has the same id, bid-hash, price and ext data as the click
 * creative. The class has no setters, so its values come from deserialization.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.HashMap;
import com.google.gson.annotations.SerializedName;

public class AdCreative implements HttpMarker {

    private static final long serialVersionUID = -4791857782884984305L;

    @SerializedName("adId")
    private String adId;
    @SerializedName("advHotArea")
    private int advHotArea;
    /**
     * advTemplate and advHotArea are plain ints, so an absent key reads as 0 and can't be told
     * apart from an explicit 0.
     */
    @SerializedName("advTemplate")
    private int advTemplate;
    @SerializedName("advertiserCode")
    private String advertiserCode;
    @SerializedName("bidHash")
    private String bidHash;
    private int clickType;
    private String downloadUrl;
    /**
     * Keys such as dp_url and icon_url are snake case, unlike the camel-case fields, so these
     * annotations must stay as they are for those values to load.
     */
    @SerializedName("dp_url")
    private String dpLink;
    @SerializedName("ext")
    private HashMap<String, Object> ext;
    @SerializedName("icon_url")
    private String iconUrl;
    private String landingPageUrl;
    private String packageName;
    @SerializedName("permissionJump")
    private String permissionJump;
    @SerializedName("price")
    private int price;
    @SerializedName("privacyJump")
    private String privacyJump;
    private String resourceDesc;
    private String resourceTitle;
    private String resourceType;
    private String resourceUrl;
    @SerializedName("versionNumber")
    private String versionNumber;

    public String getAdId() {
        return adId;
    }

    public int getAdvHotArea() {
        return advHotArea;
    }

    public int getAdvTemplate() {
        return advTemplate;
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
     * Hands back the held map, not a copy; a caller that edits it changes this creative for every
     * other holder.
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

    public String getPermissionJump() {
        return permissionJump;
    }

    public int getPrice() {
        return price;
    }

    public String getPrivacyJump() {
        return privacyJump;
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

    public String getVersionNumber() {
        return versionNumber;
    }
}
