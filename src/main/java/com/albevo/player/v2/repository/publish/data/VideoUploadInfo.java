/*
 * Holds four read-only strings tied to a video upload: video id, upload address, upload auth value
 * and request id. No setters exist, so they stay null unless assigned by reflection.
 */
package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class VideoUploadInfo implements HttpMarker {

    private static final long serialVersionUID = 2505520755264257072L;
    private String videoId;
    private String uploadAddress;
    private String requestId;
    private String uploadAuth;

    public String getRequestId() {
        return requestId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getVideoId() {
        return videoId;
    }
}
