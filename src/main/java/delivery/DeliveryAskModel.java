package delivery;

/**
 * What the growth delivery ask returned for one channel and ad space: the material to show, the
 * link it opens and the tracking info to report with it. Empty when the service gave nothing.
 */
public class DeliveryAskModel {
    private String material;
    private String link;
    private String trackInfo;

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }
}
