package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Configuration of the related-music page (/Music/GetRelatePageConfig).
 */
public class RelatePageConfig implements HttpMarker {

    /** The page's tabs in order. */
    private java.util.List<Item> items;

    public java.util.List<Item> getItems() {
        return items;
    }

    /** One tab: its kind ("musicRelate", "otherVersions") and the rule its list is loaded with. */
    public static class Item implements HttpMarker {
        private String type;
        private String rule;

        public String getType() {
            return type;
        }

        public String getRule() {
            return rule;
        }
    }
}
