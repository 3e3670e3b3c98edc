/*
 * Ordered collection of HTTP header pairs with a lookup by key.
 */
package com.lanrenex.datasource.repository.http.configuration;

import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpHeaders {
    private final ArrayList<HeaderEntry> headerList;
    private final Map<String, HeaderEntry> headerMap;

    public HttpHeaders() {
        int capacity = 5;
        headerList = new ArrayList<>(capacity);
        headerMap = new HashMap<>(capacity);
    }

    public final String getValue(String key) {
        HeaderEntry entry = headerMap.get(key);
        // Missing keys read as an empty string, not null.
        return entry != null ? entry.getValue() : "";
    }

    /**
     * Empty keys are ignored. A repeated key appears twice in the list, while the map keeps only
     * the latest entry, so getValue returns the last value added.
     */
    public final HttpHeaders addHeader(String key, String value) {
        if (StringUtils.isNotEmpty(key)) {
            HeaderEntry entry = new HeaderEntry(key, value);
            headerList.add(entry);
            headerMap.put(key, entry);
        }

        return this;
    }

    public final ArrayList<HeaderEntry> getHeaders() {
        return headerList;
    }

}
