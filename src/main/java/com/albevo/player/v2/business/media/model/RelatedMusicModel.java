package com.albevo.player.v2.business.media.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the related-music page, in the order they are shown.
 */
public class RelatedMusicModel {

    private final List<RelatedItem> items = new ArrayList<>();

    public List<RelatedItem> getItems() {
        return items;
    }

    /** One tab: its kind and the rule its song list is loaded with. */
    public static class RelatedItem {
        private final String type;
        private final String rule;

        public RelatedItem(String type, String rule) {
            this.type = type;
            this.rule = rule;
        }

        public String getType() {
            return type;
        }

        public String getRule() {
            return rule;
        }
    }
}
