package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/** One page of publish topics and the id to ask the next page from. */
public class MusicSaveResult implements HttpMarker {
    private static final long serialVersionUID = -4470118832297361835L;
    private String lastId;
    private List<TopicItem> topics;

    public String getLastId() {
        return lastId;
    }

    public List<TopicItem> getTopics() {
        return topics;
    }

    public static class TopicItem implements HttpMarker {
        private static final long serialVersionUID = 1940337275460271196L;
        private String id;
        private String name;
        private String cover;
        private String count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getCount() {
            return count;
        }
    }
}
