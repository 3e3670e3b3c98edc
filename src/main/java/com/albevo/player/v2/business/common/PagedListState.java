/*
 * Holds the paging state for a list load: the offset id and page number for the next request, a
 * mode string, and whether more data exists. It has plain getters and setters and does no
 * checking.
 */
package com.albevo.player.v2.business.common;

public class PagedListState {

    /** 下次加载的offset */
    protected String lastId;
    /** 下次加载的page */
    protected int page;
    /** 数据的模式 */
    protected String mode;
    /** 是否有更多 */
    protected boolean hasMore;

    public String getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public int getPage() {
        return page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
