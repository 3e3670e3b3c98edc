/*
 * Holds a list of tags, each with an integer tag_id and a tag_name mapped through SerializedName.
 * The tags list itself has no annotation and is null when absent.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class TagList implements HttpMarker {

    public static class Tag implements HttpMarker {

        /**
         * tagId reads zero when tag_id is missing, so a zero value cannot tell a missing id from a
         * real one.
         */
        @SerializedName("tag_id")
        private int tagId;
        @SerializedName("tag_name")
        private String tagName;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        private static final long serialVersionUID = 1403748034874403159L;
    }

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    private static final long serialVersionUID = 8979530525707451361L;
}
