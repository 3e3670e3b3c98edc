/*
 * Mutable holder for a single URL string, set and read through its accessor pair.
 */
package com.albevo.player.v2.business.feedback.model;

public class LinkHolder {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String kuYinYueUrl) {
        this.url = kuYinYueUrl;
    }
}
