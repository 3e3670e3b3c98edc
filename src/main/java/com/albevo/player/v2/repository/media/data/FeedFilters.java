package com.albevo.player.v2.repository.media.data;

import com.albevo.player.v2.business.media.model.FeedFilterConfigModel;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The feed's filter options (/Channel/FeedFilters), each as the filter config's item reads it: its
 * type ("preference", "scene" or "years"), the title shown and the value sent.
 */
public class FeedFilters implements HttpMarker {
    private List<FeedFilterConfigModel.FilterItem> list;

    public List<FeedFilterConfigModel.FilterItem> getList() {
        return list;
    }
}
