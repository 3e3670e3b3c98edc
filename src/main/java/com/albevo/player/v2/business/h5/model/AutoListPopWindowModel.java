/*
 * Turns a WindowInfo's window group into a list of display items, with one item per group entry,
 * kept in the same order as the group.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.WindowInfo;

import java.util.LinkedList;

public class AutoListPopWindowModel {

    /**
     * The list is final and getItems exposes it directly, so callers read from and add to this
     * same list. It starts empty and is never replaced.
     */
    private final LinkedList<AutoListItem> items = new LinkedList<>();

    public LinkedList<AutoListItem> getItems() {
        return items;
    }

    /**
     * An empty window group gives an empty list, and a null group makes the for-each loop throw
     * NullPointerException.
     */
    public static AutoListPopWindowModel fromEntity(WindowInfo entity) {
        AutoListPopWindowModel model = new AutoListPopWindowModel();
        for (WindowInfo.WindowItem item : entity.getWindowGroup()) {
            model.getItems().add(AutoListItem.fromEntity(item));
        }
        return model;
    }


    public static class AutoListItem {

        private int itemId;

        private String itemTitle;

        private String itemDesc;

        private String itemImage;

        /**
         * Each field is filled from a differently named source: the id from times, the title from
         * the image, the description from the link name and the image from the button link.
         */
        public static AutoListItem fromEntity(WindowInfo.WindowItem entity) {
            AutoListItem autoListPopWindowModel = new AutoListItem();
            autoListPopWindowModel.itemId = entity.getTimes();
            autoListPopWindowModel.itemTitle = entity.getImage();
            autoListPopWindowModel.itemDesc = entity.getLinkName();
            autoListPopWindowModel.itemImage = entity.getButtonLink();
            return autoListPopWindowModel;
        }

        public String getItemImage() {
            return itemImage;
        }


        public String getItemTitle() {
            return itemTitle;
        }

        public String getItemDesc() {
            return itemDesc;
        }


        public int getItemId() {
            return itemId;
        }

    }
}
