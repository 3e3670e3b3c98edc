package com.albevo.player.v2.ui.modules.shortvideo;

/**
 * Page events of the vertical video pagers: the first page has been laid out, and a page was
 * settled on (whether it is the last one, and how far the list can still scroll).
 */
public interface ShortVideoPageSelectListener {

    default void onLayoutCompleted() {
    }

    void onPageSelected(int position, boolean isBottom, int remaining);
}
