/*
 * canSelectTab returns false for every listener and position.
 */
package com.albevo.player.widget;

public final class TabScrollHelper {
    public static boolean canSelectTab(RecyclerTabLayout.OnTabClickListener listener, int position) {
        return false;
    }
}
