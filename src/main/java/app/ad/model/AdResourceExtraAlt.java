/*
 * Ad result with the same three extra text fields as AdResourceExtra, but as a separate AdInfo
 * subclass, so instances of the two are not interchangeable by type or in serialized form.
 */
package app.ad.model;

/**
 * <p>
 *     返回广告信息
 * </p>
 *
 */
public class AdResourceExtraAlt extends AdInfo{

    /**
     * 广告图标URL
     */
    private String iconUrl;
    /**
     * 广告资源描述
     */
    private String resourceDesc;
    /**
     * 广告资源标题
     */
    private String resourceTitle;
    /**
     * Declared after the fields; its position has no effect, and only its value matters for
     * deserialization.
     */
    private static final long serialVersionUID = 9200259522854678874L;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResourceDesc() {
        return resourceDesc;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setResourceDesc(String resourceDesc) {
        this.resourceDesc = resourceDesc;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }
}
