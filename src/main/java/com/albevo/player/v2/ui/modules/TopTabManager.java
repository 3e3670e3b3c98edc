/*
 * Keeps one shared list of top tab items behind a lazily created single instance; the list is
 * stored by reference and is null until setTopTabs is called.
 */
package com.albevo.player.v2.ui.modules;

import ui.tab.TabItem;

import java.util.List;

public class TopTabManager {

    private List<TabItem> topTabs;

    public static TopTabManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<TabItem> getTopTabs() {
        return topTabs;
    }

    public void setTopTabs(List<TabItem> topTabs) {
        this.topTabs = topTabs;
    }

    private static class InstanceHolder {
        private static TopTabManager instance = new TopTabManager();

        static TopTabManager getInstance() {
            return instance;
        }
    }
}
