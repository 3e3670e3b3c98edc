/*
 * Holds one ad slot's description: its id, source, type, template flag and a map of extra URL
 * parameters. Nothing in the class assigns the fields, so they keep default values unless filled
 * reflectively.
 */
package com.albevo.player.ad.repository.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.HashMap;

/**
 * 描述: 广告信息
 */
public class AdInfo implements HttpMarker {

    private static final long serialVersionUID = -7113841541273520454L;

    private boolean isTemplate;
    private String adId;
    private String adSource;
    private String adType;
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
        return isTemplate;
    }
}
