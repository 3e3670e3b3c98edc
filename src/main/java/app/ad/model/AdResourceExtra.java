/*
 * Ad result that adds an icon URL, a description and a title to the AdInfo fields, with plain
 * getters and setters and no validation.
 */
package app.ad.model;

/**
 * <p>
 *     返回广告信息
 * </p>
 *
 */
public class AdResourceExtra extends AdInfo{

    /**
     * Differs from the parent's value; each serializable class in the hierarchy carries its own
     * stream version.
     */
    private static final long serialVersionUID = 4904565012680436211L;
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
