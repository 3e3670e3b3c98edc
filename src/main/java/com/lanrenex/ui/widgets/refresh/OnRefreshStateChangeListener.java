package com.lanrenex.ui.widgets.refresh;

public interface OnRefreshStateChangeListener {

    /**
     * @param state the ordinal of the new {@link RefreshState}
     */
    void onRefreshStateChanged(int state);
}
