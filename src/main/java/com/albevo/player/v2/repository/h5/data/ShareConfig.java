/*
 * Gson-mapped sharing settings with one ShareChannel for each of two keys, weixin and qq. Each
 * channel carries an image, title, description, a general url and separate iOS and Android urls.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

/**
 * 分享配置信息
 */
public class ShareConfig implements HttpMarker {

    private static final long serialVersionUID = -4276351778643921612L;
    @SerializedName("weixin")
    public ShareChannel weixin;
    @SerializedName("qq")
    public ShareChannel qq;

    /**
     * Shared by both channels, so a field added here appears under weixin and qq alike.
     */
    public static class ShareChannel implements HttpMarker {
        private static final long serialVersionUID = 8973447610008192510L;
        @SerializedName("image")
        public String image;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("url")
        public String url;
        @SerializedName("ios_url")
        public String iosUrl;
        @SerializedName("android_url")
        public String androidUrl;
    }
}
