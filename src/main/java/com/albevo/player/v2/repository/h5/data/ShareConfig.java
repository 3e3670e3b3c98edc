package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * 分享配置信息
 */
public class ShareConfig implements HttpMarker {

    private static final long serialVersionUID = -4276351778643921612L;
    @JsonKey("weixin")
    public ShareChannel weixin;
    @JsonKey("qq")
    public ShareChannel qq;

    /**
     * Both channels share this shape, with separate iOS and Android URLs beside the generic url.
     */
    public static class ShareChannel implements HttpMarker {
        private static final long serialVersionUID = 8973447610008192510L;
        @JsonKey("image")
        public String image;
        @JsonKey("title")
        public String title;
        @JsonKey("desc")
        public String desc;
        @JsonKey("url")
        public String url;
        @JsonKey("ios_url")
        public String iosUrl;
        @JsonKey("android_url")
        public String androidUrl;
    }
}
