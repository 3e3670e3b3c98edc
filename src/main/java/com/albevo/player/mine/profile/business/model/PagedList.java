/*
 * Generic form of a page: a list of items of type T, a refresh date string and an int lastId
 * cursor.
 */
package com.albevo.player.mine.profile.business.model;

import java.util.List;

public class PagedList<T> {
    /** 列表 */
    private List<T> items;

    /** 刷新日期 */
    private String refreshDate;

    /**
     * Reads 0 until a cursor is set.
     */
    private int lastId = 0;

    public int getLastId() {
        return lastId;
    }

    public List<T> getItems() {
        return items;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }
}
