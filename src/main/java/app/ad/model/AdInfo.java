/*
 * Serializable data holder for one ad slot response, with plain private fields that each have a
 * getter and setter. It does no validation and derives no values, so every field keeps its Java
 * default (null, 0 or 0L) until set. Subclasses extend it with extra fields while inheriting
 * these. Serializing an instance also serializes the ext map and its values.
 */
package app.ad.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>
 * 广告位返回信息
 * </p>
 */
public class AdInfo implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4506475926479856436L;
    /**
     * 广告 id
     */
    private String adId;
    /**
     * 广告重点区域
     */
    private int advHotArea;
    /**
     * 广告模版
     */
    private int advTemplate;
    /**
     * 广告归属（地域）
     */
    private String advertiserCode;
    /**
     * 广告资源竞价链路hash
     */
    private String bidHash;
    /**
     * 返回的点击形式
     */
    private int clickType;
    /**
     * app下载地址
     */
    private String downloadUrl;
    /**
     * 资源高度
     */
    private int height;
    /**
     * 资源宽度
     */
    private int width;
    /**
     * dp 链接
     */
    private String dpLink;
    /**
     * 扩展内容
     */
    private HashMap<String, Object> ext;
    /**
     * 落地页地址
     */
    private String landingPageUrl;
    /**
     * app包名
     */
    private String packageName;
    /**
     * app权限介绍Url
     */
    private String permissionJump;
    /**
     * 资源价格
     */
    private int price;
    /**
     * 隐私Url
     */
    private String privacyJump;
    /**
     * 请求发出时间
     */
    private long requestTime;
    /**
     * 资源类型
     */
    private String resourceType;
    /**
     * 广告资源的URL地址
     */
    private String resourceUrl;
    /**
     * 返回时间
     */
    private long responseTime;
    /**
     * 应用版本
     */
    private String versionNumber;

    public void setDpLink(String dpLink) {
        this.dpLink = dpLink;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes through either reference
     * are seen by both. Because the declared value type is Object, every value placed in it must
     * be Serializable for Java serialization of this object to succeed.
     */
    public void setExt(HashMap<String, Object> ext) {
        this.ext = ext;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermissionJump(String permissionJump) {
        this.permissionJump = permissionJump;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPrivacyJump(String privacyJump) {
        this.privacyJump = privacyJump;
    }

    /**
     * Stored as given, with no unit or clock enforced here, so callers comparing it with the
     * response time must set both from the same source.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }


    public String getAdId() {
        return this.adId;
    }

    public int getAdvHotArea() {
        return this.advHotArea;
    }

    public int getAdvTemplate() {
        return this.advTemplate;
    }

    public String getAdvertiserCode() {
        return this.advertiserCode;
    }

    public String getBidHash() {
        return this.bidHash;
    }

    public int getClickType() {
        return this.clickType;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String getDpLink() {
        return this.dpLink;
    }

    /**
     * Returns the same map instance that was set, or null if setExt was never called.
     */
    public HashMap<String, Object> getExt() {
        return this.ext;
    }

    public String getLandingPageUrl() {
        return this.landingPageUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPermissionJump() {
        return this.permissionJump;
    }

    /**
     * Price is a plain int with no bounds check, so zero or negative values are returned
     * unchanged.
     */
    public int getPrice() {
        return this.price;
    }

    public String getPrivacyJump() {
        return this.privacyJump;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    /**
     * Together with getRequestTime, the difference gives a round trip duration only when both were
     * set from the same time base; for example, 1500 minus 1200 gives 300.
     */
    public long getResponseTime() {
        return this.responseTime;
    }

    public String getVersionNumber() {
        return this.versionNumber;
    }

    /**
     * Height and width are stored independently, and nothing keeps them consistent with the
     * resource at resourceUrl.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdvHotArea(int advHotArea) {
        this.advHotArea = advHotArea;
    }

    public void setAdvTemplate(int advTemplate) {
        this.advTemplate = advTemplate;
    }

    public void setAdvertiserCode(String advertiserCode) {
        this.advertiserCode = advertiserCode;
    }

    public void setBidHash(String bidHash) {
        this.bidHash = bidHash;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
