package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The feed's filter options (/Channel/FeedFilters): each one's type ("preference", "scene" or
 * "years"), the title shown and the value sent.
 */
public class FeedFilters implements HttpMarker {
    private List<Filter> list;

    public List<Filter> getList() {
        return list;
    }

    public static class Filter implements HttpMarker {
        private String type;
        private String title;
        private String value;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
