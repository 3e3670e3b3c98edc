package com.albevo.player.ui.visible;

/**
 * Why UserVisibleHelper re-checks a fragment's visibility.
 */
public enum FeedConfig {
    ParentFragmentChanged,
    ActivityVisibilityChanged,
    UserVisibleChanged
}
