package com.albevo.player.mine.song;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.albevo.player.host.AppHost;
import com.albevo.player.main.feed.list.basic.children.BasicTitle;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The feed's song cards on a screen, and the Me pages' song lists, as the tests of the mine lists use them. */
final class FeedScreens {
    private FeedScreens() {
    }

    /** Opens the list screen as its route does and tells whether the song's title shows among its rows. */
    static boolean listShows(Class<? extends Activity> screen, String title) {
        return rowsShowing(screen, title) > 0;
    }

    /** Opens the list screen as its route does and counts its rows that show the song's title. */
    static int rowsShowing(Class<? extends Activity> screen, String title) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        AppHost.runUntil(() -> AppHost.viewTree(activity.getWindow().getDecorView()).contains('"' + title + '"'),
                Duration.ofSeconds(10));
        // Time for the list to ask for a further page, as it does when its first page is short.
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        int rows = AppHost.viewTree(activity.getWindow().getDecorView()).split('"' + title + '"', -1).length - 1;
        activity.finish();
        return rows;
    }

    /** The feed card of the screen whose title is the given one. */
    static ViewGroup card(Activity activity, String title) {
        View titleView = find(activity.getWindow().getDecorView(), title);
        if (titleView == null) {
            throw new AssertionError("no card " + title);
        }
        return (ViewGroup) titleView.getParent();
    }

    private static View find(View view, String title) {
        return AppHost.findView(view, BasicTitle.class, label -> title.contentEquals(label.getText()));
    }

    /** The card's child of the given kind (its like button, cover, ...). */
    static <T extends View> T child(ViewGroup card, Class<T> type) {
        for (int i = 0; i < card.getChildCount(); i++) {
            if (type.isInstance(card.getChildAt(i))) {
                return type.cast(card.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
