/*
 * Grid entry with an image URL, title, sub-index and a heat count kept as text, plus the link and
 * span count it inherits from ContentItem.
 */
package home.model;

public class GridItem extends ContentItem {

    private String imgUrl;
    private int subIndex;
    private String title;
    /**
     * Held as a String, so whatever formatting the setter received is returned unchanged.
     */
    private String heatCount;

    public String getHeatCount() {
        return heatCount;
    }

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
     * Returns title under a song-list name; there is no separate song-list field.
     */
    public String getSongListTitle() {
        return getTitle();
    }

    public void setHeatCount(String heatCount) {
        this.heatCount = heatCount;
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
