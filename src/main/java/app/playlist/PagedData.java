/*
 * Gson-mapped page of results: paging counters read from snake_case keys, plus a list of items.
 * Each item is a set of string fields with one setter, so an item's status can be changed after
 * parsing.
 */
package app.playlist;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class PagedData implements HttpMarker {

    private static final long serialVersionUID = -5024681676514090008L;
    /**
     * All four counters are primitive int, so any key missing from the JSON reads as 0 rather than
     * null.
     */
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("page_size")
    private int pageSize;
    private int count;
    private List<PagedItem> rows;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<PagedItem> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Every item field is a String, including played and sort, so any numeric comparison needs
     * parsing by the caller and must handle null.
     */
    public static class PagedItem implements HttpMarker {

        private static final long serialVersionUID = -8427608996830657699L;
        private String id;
        private String title;
        private String picture;
        private String subheading;
        private String num;
        private String played;
        private String sort;
        private String channel;
        private String status;

        public String getChannel() {
            return channel;
        }

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public String getPlayed() {
            return played;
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

        /**
         * This is the only mutator in the file; it changes the parsed item in place, so every
         * holder of the same PagedItem reference sees the new status.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
