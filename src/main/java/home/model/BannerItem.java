/*
 * Holds one banner entry's image URL, title and sub-index, and inherits its jump link and span
 * count from ContentItem; the getters and setters only read and write these fields.
 */
package home.model;

/**
 * Banner配置项
 */
public class BannerItem extends ContentItem {

    private String imgUrl;
    private int subIndex;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same value as getTitle, because a banner has no separate category-title field.
     */
    public String getCategoryTitle() {
        return getTitle();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
