package com.albevo.player.v2.utils;

import android.view.View;
import android.widget.ImageView;

/** Visibility shortcuts and view clean-up. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setCornerRadius(View view, float radiusDp) {
        ViewUtils2.setCornerRadius(view, radiusDp);
    }

    /** Drops the image a view holds so its bitmap can be freed. */
    public static void release(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view != null) {
            view.setBackground(null);
        }
    }
}
