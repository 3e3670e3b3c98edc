/*
 * Parses a list of topics from an HTTP response. Each nested Topic is a read-only record of
 * channel, numeric id and num, picture, sort, status, subheading and title.
 */
package com.albevo.player.v2.repository.media.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class TopicList implements HttpMarker {


    private static final long serialVersionUID = 5435685009568887061L;

    /**
     * Null when the response has no topics key, so callers check it before iterating.
     */
    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }

    public static class Topic implements HttpMarker {

        private static final long serialVersionUID = 89084303943238636L;

        private String channel;
        private int id;
        private int num;
        private String picture;
        /**
         * sort and status arrive as strings, so any ordering or status comparison works on text,
         * not numbers.
         */
        private String sort;
        private String status;
        private String subheading;
        private String title;

        public String getChannel() {
            return channel;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getPicture() {
            return picture;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getSubheading() {
            return subheading;
        }

        public String getTitle() {
            return title;
        }
    }
}
