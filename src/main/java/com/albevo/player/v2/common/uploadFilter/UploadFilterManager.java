/*
 * Keeps a shared list of upload path filters and turns it into an SQL fragment on the _data
 * column. Filters arrive as a JSON array through setFilterJson. getFilters parses them lazily, and
 * getFilterSql builds and caches an OR clause from them.
 */
package com.albevo.player.v2.common.uploadFilter;

import util.ListUtils;
import util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.albevo.player.v2.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadFilterManager {

    public static final String UPLOAD_FILTER_KEY = "upload_filter";
    private String filterJson = null;
    private final List<String> filters = new CopyOnWriteArrayList<>();

    private String filterSql;

    /**
     * Once a non-empty clause is cached it is returned as is, so later filter changes do not alter
     * it. An empty list gives an empty string, which is never cached and is rebuilt on each call.
     */
    public String getFilterSql() {
        if (StringUtils.isNotEmpty(filterSql)) {
            return filterSql;
        }
        StringBuilder builder = new StringBuilder();
        List<String> list = getFilters();
        int size = ListUtils.size(list);
        if (size > 0) {
            builder.append(" ( ");
        }
        // Each filter becomes a LIKE with only a leading wildcard, so it matches values ending in
        // that text. For example, filters [a, b'c] give " ( _data like '%a' or _data like '%b''c'
        // ) ".
        for (int i = 0; i < size; i++) {
            builder.append("_data like '%");
            // single quotes are doubled so a filter cannot end the SQL literal
            builder.append(String.valueOf(list.get(i)).replace("'", "''"));
            builder.append("'");
            if (i != size - 1) {
                builder.append(" or ");
            }
        }
        if (size > 0) {
            builder.append(" ) ");
        }
        filterSql = builder.toString();
        return filterSql;
    }


    public List<String> getFilters() {
        if (StringUtils.isNotEmpty(filterJson)) {
            setFilters(JsonUtils.fromJson(filterJson, new TypeToken<List<String>>() {
            }.getType()));
            filterJson = null;
        }
        return filters;
    }

    public void setFilterJson(String values) {
        if (StringUtils.isEmpty(values)) {
            return;
        }
        this.filterJson = values;
    }

    /**
     * A null or empty list leaves the current filters untouched.
     */
    public void setFilters(List<String> list) {
        if (ListUtils.isNotEmpty(list)) {
            filters.clear();
            filters.addAll(list);
        }
    }

    private static class InstanceHolder {
        private static final UploadFilterManager INSTANCE = new UploadFilterManager();

        static UploadFilterManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadFilterManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
