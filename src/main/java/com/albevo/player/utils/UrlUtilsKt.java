package com.albevo.player.utils;

import android.net.Uri;

/**
 * URL helpers for the agreement links.
 */
public final class UrlUtilsKt {

    private UrlUtilsKt() {
    }

    /**
     * Returns url with the query parameter key set to value, replacing any value it had.
     */
    public static String replaceQueryParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }
}
