/*
 * Holds one page of items, each with a title, content and a jumper_url link, plus a last_id
 * string. Fields are public and have no getters, so callers read them directly and can also
 * overwrite them.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class PagedList implements HttpMarker {

    @SerializedName("last_id")
    public String lastId;

    public List<PagedItem> list;

    public static class PagedItem implements HttpMarker {

        public String title;
        public String content;
        @SerializedName("jumper_url")
        public String jumperUrl;

        private static final long serialVersionUID = 2620196406326368922L;
    }

    private static final long serialVersionUID = -3841082090057522237L;
}
