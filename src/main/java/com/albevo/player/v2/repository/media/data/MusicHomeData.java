/*
 * Response model holding two lists of HomeChip, chipArea and picList, exposed through getters
 * only. Nothing in the class assigns them, so they contain what the deserializer writes and stay
 * null when the payload omits a key, so callers must check before iterating.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class MusicHomeData implements HttpMarker {

    private static final long serialVersionUID = -2340557266377373190L;

    private List<HomeChip> chipArea;

    private List<HomeChip> picList;

    public List<HomeChip> getChipArea() {
        return chipArea;
    }

    public List<HomeChip> getPicList() {
        return picList;
    }

    /**
     * Static nested, so it holds no reference to a MusicHomeData and can be created on its own;
     * sort is only carried, and list order stays as received.
     */
    public static class HomeChip implements HttpMarker {

        private static final long serialVersionUID = 4337354714179511245L;

        private String title;

        private String picUrl;

        private String jumpUrl;

        private int sort;

        private String hot;

        public String getHot() {
            return hot;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }
    }
}
