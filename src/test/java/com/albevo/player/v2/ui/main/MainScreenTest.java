package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.feed.list.basic.CardContainer;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.video.detail.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubs.server.StandInBackend;

/**
 * The main screen of a first start against the back-end stand-in, and the user's steps on it
 * (bottom tabs, feed rows, the feed's "more" sheet, the comment sheet). One job a subclass: each
 * runs in its own JVM, as the app starts once a process.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class MainScreenTest {
    protected StandInBackend backend;
    protected PortalActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        // The system's part of bindService: creates the app's services and hands their own binders.
        System.setProperty("robolectric.bindRealServices", "true");
        backend = AppHost.startBackend();
        // The device's media player knows every stand-in song as a minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        beforeStart();
        activity = AppHost.start(Duration.ofSeconds(60));
        assertTrue("the main screen shows its tabs", AppHost.tabsShowing(activity));
    }

    /** A test's changes to the stand-in's store that the app must find from its start on (a start-up switch, an ad). */
    protected void beforeStart() {
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The bottom tab whose label reads {@code label}. */
    protected View bottomTab(String label) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabIndicator)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.tv_item);
            if (name != null && label.contentEquals(name.getText())) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no bottom tab " + label);
    }

    /** The one fragment of the tab container that shows. */
    protected Fragment shownTab() {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.containerMain && fragment.isAdded() && !fragment.isHidden()) {
                assertEquals("one tab fragment shows", null, shown);
                shown = fragment;
            }
        }
        assertNotNull("a tab fragment shows", shown);
        return shown;
    }

    /** The feed row (card) whose title reads {@code title}. */
    protected View feedRow(String title) {
        View root = activity.findViewById(R.id.containerMain);
        View row = findRow(root, title);
        // The user scrolls the shown feed down to the row (the channel's nav row may stand above the songs).
        for (RecyclerView feed = shownFeed(root); row == null && feed != null && feed.canScrollVertically(1); ) {
            feed.scrollBy(0, feed.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            row = findRow(root, title);
        }
        assertNotNull("the feed shows " + title, row);
        return row;
    }

    /** The shown list that holds the feed's cards. */
    private static RecyclerView shownFeed(View view) {
        return AppHost.findView(view, RecyclerView.class, list -> list.isShown() && list.getAdapter() instanceof FeedAdapterV2);
    }

    private static View findRow(View view, String title) {
        return AppHost.findView(view, CardContainer.class, card -> card.isShown() && AppHost.viewTree(card).contains("\"" + title + "\""));
    }

    /** A child of {@code row} of the given class. */
    protected static View child(View row, Class<?> type) {
        ViewGroup card = (ViewGroup) row;
        for (int i = 0; i < card.getChildCount(); i++) {
            if (type.isInstance(card.getChildAt(i))) {
                return card.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the row");
    }

    /** Opens the detail page of a feed song as the feed does: its "more" sheet, then its title. */
    protected VideoActivity openDetail(String title) {
        child(feedRow(title), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> moreSheet() != null, Duration.ofSeconds(5));
        RouteMoreFragment sheet = moreSheet();
        assertNotNull("the feed's more sheet shows", sheet);
        TextView name = sheet.getView().findViewById(R.id.tv_name);
        assertEquals(title, name.getText().toString());
        name.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the detail page starts", started);
        VideoActivity detail = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        return detail;
    }

    private RouteMoreFragment moreSheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouteMoreFragment && fragment.getView() != null) {
                return (RouteMoreFragment) fragment;
            }
        }
        return null;
    }

    /** The comment sheet of a feed song as the detail page shows it, once its list has loaded. */
    protected CommentContainerFragment openComments(FeedItemWrapper song) {
        CommentContainerFragment sheet = CommentContainerFragment.newInstance(song);
        sheet.show(activity);
        AppHost.runUntil(() -> sheet.getView() != null && !AppHost.viewTree(sheet.getView()).contains("RefreshLoading"),
                Duration.ofSeconds(10));
        assertNotNull("the comment sheet shows", sheet.getView());
        return sheet;
    }

    protected static FeedItemWrapper feedSong(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        SourceSlot slot = ((FeedAdapterV2) list.getAdapter()).getItems().get(list.getChildAdapterPosition(row));
        return (FeedItemWrapper) slot.getSource();
    }

}
