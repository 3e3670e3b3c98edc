package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.HashMap;
import json.JsonKey;

/**
 * Full creative description. AdCreativeLite carries a subset of these fields, and AdClickCreative
 * carries the click-time fields.
 */
public class AdCreative implements HttpMarker {

    private static final long serialVersionUID = -4791857782884984305L;

    @JsonKey("adId")
    private String adId;
    @JsonKey("advHotArea")
    private int advHotArea;
    @JsonKey("advTemplate")
    private int advTemplate;
    @JsonKey("advertiserCode")
    private String advertiserCode;
    @JsonKey("bidHash")
    private String bidHash;
    private int clickType;
    private String downloadUrl;
    /**
     * Read from key "dp_url". iconUrl likewise reads "icon_url".
     */
    @JsonKey("dp_url")
    private String dpLink;
    /**
     * Values are untyped Objects, so check a value's type before casting. The getter hands out the
     * stored map itself, so edits show through.
     */
    @JsonKey("ext")
    private HashMap<String, Object> ext;
    @JsonKey("icon_url")
    private String iconUrl;
    private String landingPageUrl;
    private String packageName;
    @JsonKey("permissionJump")
    private String permissionJump;
    /**
     * Integer price, unlike the float prices in AdItem.
     */
    @JsonKey("price")
    private int price;
    @JsonKey("privacyJump")
    private String privacyJump;
    private String resourceDesc;
    private String resourceTitle;
    private String resourceType;
    private String resourceUrl;
    @JsonKey("versionNumber")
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
