package com.albevo.player.v2.ui.modules.task.tabpage;

/**
 * A page of the task tab. {@link #current} is the page on show, read by the trackers to add the
 * page's title to the task page title.
 */
public class TaskTabPage {

    public static TaskTabPage current;

    private final String tabTitle;

    public TaskTabPage(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
