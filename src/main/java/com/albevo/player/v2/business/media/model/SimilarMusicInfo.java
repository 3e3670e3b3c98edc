/*
 * Extends FeedModelProxy with the code of the referring music, a similar type and an isSimilarFrom
 * flag. The field and getter are named isSimilarFrom, while the setter is setSimilarFrom.
 */
package com.albevo.player.v2.business.media.model;

public class SimilarMusicInfo extends FeedModelProxy {
    private static final long serialVersionUID = 6115919018493834521L;

    private String referrerMusicCode;

    private boolean isSimilarFrom;

    private String similarType;

    public String getReferrerMusicCode() {
        return referrerMusicCode;
    }

    public String getSimilarType() {
        return similarType;
    }

    public boolean isSimilarFrom() {
        return isSimilarFrom;
    }

    public void setReferrerMusicCode(String referrerMusicCode) {
        this.referrerMusicCode = referrerMusicCode;
    }

    public void setSimilarFrom(boolean similarFrom) {
        isSimilarFrom = similarFrom;
    }

    public void setSimilarType(String similarType) {
        this.similarType = similarType;
    }
}
