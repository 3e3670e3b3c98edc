/*
 * Gson-mapped response with a list of rows, a mode string and a last_id value. Each row carries
 * display fields and a list of music entries that hold only a title.
 */
package app.playlist;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ModeData implements HttpMarker {
    private static final long serialVersionUID = -5251173395528211L;
    private List<ModeItem> rows;
    private String mode;
    /**
     * Primitive int, so an absent or null last_id key leaves it at 0, and 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("last_id")
    private int lastId;

    public int getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public List<ModeItem> getRows() {
        return rows;
    }

    public static class ModeItem implements HttpMarker {

        private static final long serialVersionUID = -1626973803133573003L;
        private String image;
        private String title;
        private String description;
        private String code;
        private String route;
        private String lastModify;
        @SerializedName("heat_count")
        private String heatCount;
        /**
         * The annotation repeats the field name, so the key musicList maps the same way it would
         * without the annotation.
         */
        @SerializedName("musicList")
        private List<ModeMusic> musicList;

        public String getCode() {
            return code;
        }

        public String getHeatCount() {
            return heatCount;
        }

        public String getImage() {
            return image;
        }

        public String getLastModify() {
            return lastModify;
        }

        public List<ModeMusic> getMusicList() {
            return musicList;
        }

        public String getRoute() {
            return route;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public static class ModeMusic implements HttpMarker {

            private static final long serialVersionUID = 2510351516915488452L;
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
