package com.albevo.player.v2.widget.common;

/**
 * The report menu: its entries are the report types offered for an item.
 */
public class ReportMenu {

    /**
     * One entry: its text, icon (-1: none), link ("" : none) and the report type it sends.
     */
    public static class Item {
        private final String text;
        private final int iconRes;
        private final String link;
        private final int type;

        public Item(String text, int iconRes, String link, int type) {
            this.text = text;
            this.iconRes = iconRes;
            this.link = link;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getLink() {
            return link;
        }

        public int getType() {
            return type;
        }
    }
}
