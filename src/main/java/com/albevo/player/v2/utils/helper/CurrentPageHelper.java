package com.albevo.player.v2.utils.helper;

/** Remembers the title of the page the user is on, for tracking and the reward widgets. */
public final class CurrentPageHelper {
    public static final CurrentPageHelper INSTANCE = new CurrentPageHelper();
    public static final CurrentPageHelper instance = INSTANCE;
    public static final CurrentPageHelper TrackHelperStats = INSTANCE;

    private volatile String pageTitle = "";

    private CurrentPageHelper() {
    }

    public void setCurrentPage(String pageTitle) {
        this.pageTitle = pageTitle == null ? "" : pageTitle;
    }

    public void markPage(String pageTitle) {
        setCurrentPage(pageTitle);
    }

    public void updateCurrentPage(String pageTitle) {
        setCurrentPage(pageTitle);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageName() {
        return pageTitle;
    }
}
