package com.albevo.player.v2.ui.feedback;

/**
 * One tile of the feedback media grid. Type 1 is the add tile, 2 an image, 3 a video; the local
 * path is what gets uploaded, the uploaded URL is what the feedback submits.
 */
public class FeedbackMedia {
    private int type;
    private String localPath;
    private String uploadedUrl;
    private int progress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
