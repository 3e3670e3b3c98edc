/*
 * Holds one page of sing entries on top of PagedListState. It carries a total count, a total page
 * number, a page size and a list of Sing rows. The three int fields default to 0 when the source
 * gives no value. Sing is a flat record of string fields plus an int num, with getters and setters
 * and no logic, so any parsing of its strings, such as played or sort, happens in the code that
 * reads it.
 */
package app.model2;

import com.albevo.player.v2.business.common.PagedListState;
import java.util.List;

public class SingPageData extends PagedListState {
    /**
     * Primitive ints, so count, totalPage and pageSize read as 0 when unset rather than null.
     */
    private int count;
    private int totalPage;
    private int pageSize;

    /**
     * Null until set; an empty page and an unset page differ only in whether this is an empty list
     * or null.
     */
    private List<Sing> rows;

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Sing> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<Sing> rows) {
        this.rows = rows;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One sing entry in the page.
     */
    public static class Sing {
        private String channel;
        private String id;
        /**
         * The only numeric field in Sing; played and sort are kept as strings.
         */
        private int num;
        private String picture;
        private String played;
        private String sort;
        private String status;
        private String subheading;
        private String title;

        public String getChannel() {
            return channel;
        }

        public String getId() {
            return id;
        }

        public int getNum() {
            return num;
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

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPlayed(String played) {
            this.played = played;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubheading(String subheading) {
            this.subheading = subheading;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
