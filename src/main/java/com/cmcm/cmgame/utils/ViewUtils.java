package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether a view is on screen, wholly or by a share of its area.
 */
public class ViewUtils {

    /** True when at least ratio of the view's area is visible on screen. */
    public static boolean isVisible(View view, float ratio) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return visible >= total * ratio;
    }

    /** True when any part of the view is visible on screen. */
    public static boolean isOnScreen(View view) {
        return isVisible(view, 0f);
    }
}
