package com.albevo.player.v2.widget.playview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts one GlobalPlayerView over an activity's content and shows or hides it.
 */
public class GlobalPlayViewHelper {

    private static GlobalPlayerView find(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof GlobalPlayerView) {
                return (GlobalPlayerView) child;
            }
        }
        return null;
    }

    public static void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || find(activity) != null) {
            return;
        }
        content.addView(new GlobalPlayerView(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Redraws the play state of the activity's play view, if it has one. */
    public static void refresh(Activity activity) {
        GlobalPlayerView view = find(activity);
        if (view != null) {
            view.refreshPlayState();
        }
    }

    public static void setVisible(Activity activity, boolean visible) {
        GlobalPlayerView view = find(activity);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
