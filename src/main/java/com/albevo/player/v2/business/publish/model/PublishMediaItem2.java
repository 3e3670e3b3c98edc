package com.albevo.player.v2.business.publish.model;

/**
 * A title the server recommends for a work: the title it was asked about and the one it suggests
 * in its place (the same text when it has nothing better).
 */
public class PublishMediaItem2 {
    private String originalTitle;
    private String recommendTitle;

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }
}
