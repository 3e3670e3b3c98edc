/*
 * Holds one app-wide list of tab items: setTabModels replaces the reference, and getTabModels
 * returns that same list, or null until something has set it.
 */
package com.albevo.player.base.manager;

import ui.tab.TabItem;

import java.util.List;

/**
 * Desc: tab的记录
 */
public class TabManager {
    private List<TabItem> tabModels;

    public static TabManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<TabItem> getTabModels() {
        return tabModels;
    }

    public void setTabModels(List<TabItem> tabModels) {
        this.tabModels = tabModels;
    }

    /**
     * The instance is created the first time the holder class is used, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static TabManager instance = new TabManager();

        static TabManager getInstance() {
            return instance;
        }
    }
}
