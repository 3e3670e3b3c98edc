package adsummary;

/**
 * The ad slots of the app in short: sources, ids and template flags ("1" or "0") of the master
 * and the fill slot, comma-joined.
 */
public class AdSummary {

    private String adSource;
    private String adId;
    private String adTemplate;

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdTemplate() {
        return adTemplate;
    }

    public void setAdTemplate(String adTemplate) {
        this.adTemplate = adTemplate;
    }
}
