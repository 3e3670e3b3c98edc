/*
 * Carries two strings from an HTTP response, a feed item message and a recommended music name,
 * which Gson fills by reflection and callers only read.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class FeedMessage implements HttpMarker {

    private static final long serialVersionUID = 8757140538146748889L;
    /**
     * The annotation pins the JSON key, so renaming the Java field does not change which key is
     * read.
     */
    @SerializedName("feedItemMessage")
    private String feedItemMessage;
    @SerializedName("recommendedMusicName")
    private String recommendedMusicName;

    public String getFeedItemMessage() {
        return feedItemMessage;
    }

    public String getRecommendedMusicName() {
        return recommendedMusicName;
    }
}
