package com.albevo.player.ui.visible;

/**
 * Told by UserVisibleHelper when the fragment's visibility to the user changes.
 */
public interface VisibleChangeListener {
    void onVisibleChanged(boolean visible, boolean first);
}
