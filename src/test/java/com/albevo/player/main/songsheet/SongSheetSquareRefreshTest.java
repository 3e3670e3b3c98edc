package com.albevo.player.main.songsheet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.UrlRouter;

import com.albevo.player.host.AppHost;
import com.albevo.player.main.songsheet.ui.activity.SongSheetSquareActivity;
import com.albevo.player.main.songsheet.ui.fragment.SongSheetSquareFragment;
import com.lanrenex.ui.widgets.refresh.RefreshHeader;
import com.lanrenex.ui.widgets.refresh.RefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** The song sheet square's pull-to-refresh, as "/songSquare" opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SongSheetSquareRefreshTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private SongSheetSquareActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "/songSquare");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link starts a screen", started);
        SongSheetSquareActivity activity = Robolectric.buildActivity(SongSheetSquareActivity.class, started).setup().get();
        AppHost.runUntil(() -> AppHost.shownText(activity.getWindow().getDecorView(), "Morning Favourites") != null, Duration.ofSeconds(20));
        return activity;
    }

    /** A pager that keeps the square (the music library's) detaches it off screen and attaches it again. */
    @Test
    public void theSquareShowsAgainWhenItsPageIsDetachedAndAttached() {
        SongSheetSquareActivity activity = open();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment square = fm.findFragmentByTag(SongSheetSquareFragment.class.getName());
        fm.beginTransaction().detach(square).commitNow();
        fm.beginTransaction().attach(square).commitNow();
        assertTrue("the square's view is back", square.getView() != null && square.getView().isAttachedToWindow());
    }

    /** A second pull while the first refresh runs starts from the open header, not from closed. */
    @Test
    public void aPullDuringARefreshStartsWhereTheHeaderIs() {
        SongSheetSquareActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        RefreshLayout layout = AppHost.findView(decor, RefreshLayout.class, l -> true);
        RecyclerView list = AppHost.findView(layout, RecyclerView.class, l -> l.getAdapter() != null && l.isShown());
        int[] at = new int[2];
        int[] listAt = new int[2];
        layout.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float y = listAt[1] - at[1] + list.getHeight() / 2f;
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop() + 1;
        View content = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof RefreshHeader)) {
                content = layout.getChildAt(i);
            }
        }
        int header = ((RefreshHeader) AppHost.findView(layout, View.class, v -> v instanceof RefreshHeader)).getHeaderHeight();
        // Pull one and a half header heights and let go: the refresh starts.
        touch(layout, MotionEvent.ACTION_DOWN, y);
        touch(layout, MotionEvent.ACTION_MOVE, y + slop);
        touch(layout, MotionEvent.ACTION_MOVE, y + slop + 3 * header);
        touch(layout, MotionEvent.ACTION_UP, y + slop + 3 * header);
        // Pull the list again, where it now shows, while the refresh runs.
        float again = y + content.getTranslationY();
        touch(layout, MotionEvent.ACTION_DOWN, again);
        touch(layout, MotionEvent.ACTION_MOVE, again + slop);
        touch(layout, MotionEvent.ACTION_MOVE, again + slop + 2);
        assertTrue("the list stays below the open header: " + content.getTranslationY() + " of " + header,
                content.getTranslationY() >= header);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
