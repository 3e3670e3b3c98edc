package com.albevo.player.v2.utils.publish;

import java.util.List;

/**
 * Finds the link in text pasted for online extraction (share text of a video or song page).
 */
public class PublishUrlParser {

    /**
     * The first http(s) link in the text, or "" when there is none.
     */
    public static String extractUrl(String text) {
        if (text == null) {
            return "";
        }
        List<String> urls = UrlExtractor.extractUrls(text);
        return urls.isEmpty() ? "" : urls.get(0);
    }

    public static String parse(String text) {
        return extractUrl(text);
    }
}
