/*
 * Holds one page of channel columns, built on PagedListState for its paging state. The page
 * carries a list of Column rows. Each Column describes one channel card with its text and image
 * fields, a route, and a nested list of MusicItem entries that carry only a title. Gson
 * annotations decide how JSON keys map onto these fields.
 */
package app.model2;

import com.albevo.player.v2.business.common.PagedListState;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ChannelListModel extends PagedListState {
    private List<Column> rows;

    /**
     * Reads the mode field inherited from PagedListState; the override returns it as is, with no
     * default.
     */
    @Override
    public String getMode() {
        return mode;
    }

    /**
     * Writes straight into the inherited mode field, so getMode returns whatever was last set
     * here.
     */
    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<Column> getRows() {
        return rows;
    }

    public void setRows(List<Column> rows) {
        this.rows = rows;
    }

    /**
     * One channel row in the page, holding its text, image, route and music list.
     */
    public static class Column {
        /**
         * Gson reads and writes this field under the JSON key heat_count; it is kept as a String,
         * not a number.
         */
        @SerializedName("heat_count") private String heatCount;
        private String code;
        private String image;
        private String description;
        private String title;
        private String lastModify;
        /**
         * Left null when nothing sets it, so callers must check it before walking the list.
         */
        private List<MusicItem> musicList;
        private String route;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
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

        public List<MusicItem> getMusicList() {
            return musicList;
        }

        public String getRoute() {
            return route;
        }

        public String getTitle() {
            return title;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHeatCount(String heatCount) {
            this.heatCount = heatCount;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLastModify(String lastModify) {
            this.lastModify = lastModify;
        }

        public void setMusicList(List<MusicItem> musicList) {
            this.musicList = musicList;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Nested entry of a column's music list; it holds only a title.
         */
        public static class MusicItem {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
