/*
 * Models a music search response: music_list maps to a MusicPage that holds paging counters and
 * rows of HighlightData. Each row is a SongInfo with an extra highlight_fields object, itself a
 * SongInfo, that adds name, singer and real-name strings. Gson SerializedName annotations bind the
 * snake_case JSON keys to the camelCase fields.
 */
package app.search.model;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MusicSearchResult implements HttpMarker {
    private static final long serialVersionUID = 1525724666973350898L;

    @SerializedName("music_list")
    private MusicPage musicList;

    public MusicPage getMusicList() {
        return musicList;
    }

    public static class MusicPage implements HttpMarker {
        private static final long serialVersionUID = 1783672181258647483L;
        @SerializedName("total_page")
        private int totalPage;

        @SerializedName("current_page")
        private int currentPage;

        @SerializedName("page_size")
        private int pageSize;

        private int count;

        /**
         * No annotation, so this binds to the JSON key rows by field name.
         */
        private List<HighlightData> rows;

        /**
         * Returns total_page. In order, the four int getters return total_page, current_page,
         * page_size and count, regardless of their names.
         */
        public int getAtlasInfo() {
            return this.totalPage;
        }

        public int getAccompanyUrl() {
            return this.currentPage;
        }

        public int getAdGroup() {
            return this.pageSize;
        }

        public int getAbTest() {
            return this.count;
        }

        /**
         * Returns the rows list itself, which is null when rows was absent.
         */
        public List<HighlightData> getAdInfo() {
            return this.rows;
        }
    }

    public static class HighlightData extends SongInfo {
        private static final long serialVersionUID = 3580461216595299500L;

        /**
         * Because the highlight object reuses SongInfo, it inherits every song field in addition
         * to the three below.
         */
        @SerializedName("highlight_fields")
        private MusicInfo highlightFields;

        public MusicInfo getHighlightFields() {
            return highlightFields;
        }

        public static class MusicInfo extends SongInfo {
            private static final long serialVersionUID = -905914158738628338L;
            @SerializedName("music_name")
            private String musicName;
            @SerializedName("music_singer")
            private String musicSinger;
            @SerializedName("music_real_name")
            private String musicRealName;

            public String getMusicName() {
                return musicName;
            }

            public String getMusicRealName() {
                return musicRealName;
            }

            public String getMusicSinger() {
                return musicSinger;
            }
        }
    }
}
