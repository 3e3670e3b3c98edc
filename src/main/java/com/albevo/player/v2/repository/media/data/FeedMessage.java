package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * Read-only: there are no setters. Each JsonKey repeats its field's name, so renaming a field
 * leaves its key unchanged.
 */
public class FeedMessage implements HttpMarker {

    private static final long serialVersionUID = 8757140538146748889L;
    @JsonKey("feedItemMessage")
    private String feedItemMessage;
    @JsonKey("recommendedMusicName")
    private String recommendedMusicName;

    public String getFeedItemMessage() {
        return feedItemMessage;
    }

    public String getRecommendedMusicName() {
        return recommendedMusicName;
    }
}
