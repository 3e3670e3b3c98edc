/*
 * Plain holder for one ad slot's data (id, source, type, template flag and URL parameters), filled
 * by AdBusinessImpl.getAdTask from the task's master and fill entries.
 */
package com.albevo.player.ad.business.model;

import java.util.HashMap;

public class AdModel {
    private String adId;
    private String adSource;
    private String adType;
    private boolean template;
    /**
     * The setter stores the caller's map itself and the getter returns that same map, so a change
     * made through either side is seen by the other.
     */
    private HashMap<String, Object> urlParams;

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public HashMap<String, Object> getUrlParams() {
        return urlParams;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public void setUrlParams(HashMap<String, Object> urlParams) {
        this.urlParams = urlParams;
    }
}
