/*
 * Plain data holder for one ad: an id, a source and a template, each a String with a getter and
 * setter and no checks, so every field starts out null until set.
 */
package app.ad;

public class AdInfo {

    private String adId;
    private String adSource;
    private String adTemplate;

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdTemplate() {
        return adTemplate;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdTemplate(String adTemplate) {
        this.adTemplate = adTemplate;
    }
}
