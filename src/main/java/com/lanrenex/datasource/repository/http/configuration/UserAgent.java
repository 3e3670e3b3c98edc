/*
 * Collects product name and version pairs in insertion order and joins them into one
 * space-separated string of name/version tokens.
 */
package com.lanrenex.datasource.repository.http.configuration;

import util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UserAgent {
    private final ArrayList<HeaderEntry> products;

    public UserAgent() {
        products = new ArrayList<>();
    }

    public final String build() {
        ArrayList<HeaderEntry> products = this.products;
        if (products.isEmpty())
            return "";

        int size = products.size();
        StringBuilder result = new StringBuilder();
        Set<String> dedup = new HashSet<>(size);
        HeaderEntry entry;
        String name;
        for (int i = 0; i < size; i++) {
            entry = products.get(i);
            name = entry.getKey();
            // Only the first entry for each name is written. Example: App 1.0, Lib 2, App 3 gives
            // App/1.0 Lib/2, and the trailing space is cut before returning.
            if (!dedup.contains(name)) {
                dedup.add(name);
                result.append(name).append("/").append(entry.getValue()).append(" ");
            }
        }

        return result.substring(0, result.length() - 1);
    }

    public final UserAgent addProduct(String name, String version) {
        // Empty names are dropped, so they never reach build.
        if (StringUtils.isNotEmpty(name))
            products.add(new HeaderEntry(name, version));

        return this;
    }

}
