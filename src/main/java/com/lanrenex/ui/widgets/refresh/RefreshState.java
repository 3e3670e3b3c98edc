package com.lanrenex.ui.widgets.refresh;

/**
 * Where a RefreshLayout is in a pull: its ordinal is what OnRefreshStateChangeListener gets.
 */
public enum RefreshState {
    IDLE,
    PULLING,
    RELEASE_TO_REFRESH,
    REFRESHING,
    FINISHING
}
