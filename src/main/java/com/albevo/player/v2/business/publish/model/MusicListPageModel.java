package com.albevo.player.v2.business.publish.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of music recommended for publishing.
 */
public class MusicListPageModel {
    private final List<RecommendMusicInfo> list = new ArrayList<>();
    private int page;
    private boolean hasMore;

    public List<RecommendMusicInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class RecommendMusicInfo {
        private String id;
        private String name;
        private String cover;
        private String singer;
        private boolean used;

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

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }
    }
}
