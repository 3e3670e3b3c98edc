package com.albevo.player.v2.business.publish.model;

import java.util.List;

/**
 * One page of publish topics (or local videos): the items, the id to continue from and whether
 * more follow.
 */
public class PublishModel {
    private String lastId;
    private boolean hasMore;
    private List<PublishItem> topics;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<PublishItem> getTopics() {
        return topics;
    }

    public void setTopics(List<PublishItem> topics) {
        this.topics = topics;
    }

    public static class PublishItem {
        private String id;
        private String name;
        private String cover;
        private String count;
        private String path;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
