package com.albevo.player.v2.event;

/**
 * Posted as "EVENT_MAIN_TAB_CHANGE" when the home page switches bottom tab: the tab left, the tab
 * now shown (also its tab name).
 */
public class MainTabEvent {

    private final String currentTab;
    private final String nextTab;

    public MainTabEvent(String currentTab, String nextTab, String param) {
        this.currentTab = currentTab;
        this.nextTab = nextTab;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public String getNextTab() {
        return nextTab;
    }

    public String getTabName() {
        return nextTab;
    }
}
