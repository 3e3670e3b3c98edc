package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The feed's filter options (/Channel/FeedFilters).
 */
public class FeedFilters implements HttpMarker {
}
