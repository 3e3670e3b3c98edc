package com.lanrenex.ui.widgets.refresh;

public interface OnRefreshListener {

    /**
     * Asked when the user pulls past the trigger again while a refresh runs (state REFRESHING):
     * true starts another refresh.
     */
    boolean canRefresh(RefreshState state);

    void onRefresh();
}
