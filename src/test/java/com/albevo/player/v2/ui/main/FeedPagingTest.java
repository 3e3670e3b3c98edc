package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;

import com.albevo.player.dialog.CityListDialog;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.musiclibrary.MusicCategoryActivity;
import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.widget.RecyclerTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The music feed's channels: scrolling "For you" to its end loads the next page, and another channel
 * tab shows its own songs; the nearby channel shows the located city's songs and its city card opens
 * the city picker, which lists the cities; picking one shows that city's songs. A singer of the
 * channel's tag bar opens the singer's page with the singer's songs, and its sub-channel strip's
 * Upbeat shows the channel's upbeat songs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class FeedPagingTest extends MainScreenTest {
    @Test
    public void scrollingLoadsTheNextPageAndChannelTabsShowTheirSongs() throws Exception {
        FeedFragment reco = shownFeed();
        assertEquals("the first page", 20, songCount(reco));
        RecyclerView list = list(reco.getView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> songCount(reco) == 24, Duration.ofSeconds(20));
        assertEquals("the second page follows the first", 24, songCount(reco));

        View pop = AppHost.shownText(activity.findViewById(com.albevo.fm.R.id.containerMain), "Pop");
        assertNotNull("the channel strip shows Pop", pop);
        pop.performClick();
        AppHost.runUntil(() -> shownFeed() != reco && songCount(shownFeed()) > 0, Duration.ofSeconds(20));
        FeedFragment popFeed = shownFeed();
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(activity, new File("target/screens/feed-pop.png"));
        assertEquals("the Pop channel's songs", 7, songCount(popFeed));
        assertNull("no Retry", AppHost.shownText(popFeed.getView(), "Retry"));
        View secondTag = AppHost.shownText(popFeed.getView(), "Qiao Qiao");
        assertTrue("the channel's tag bar shows its second singer too", secondTag != null && secondTag.getGlobalVisibleRect(new Rect()));
        ((View) secondTag.getParent()).performClick();
        MusicCategoryActivity tagPage = Robolectric.buildActivity(MusicCategoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AppHost.runUntil(() -> AppHost.shownText(tagPage.findViewById(com.albevo.fm.R.id.container), "Blue Lantern") != null, Duration.ofSeconds(20));
        assertNotNull("the singer's tag page lists the singer's song", AppHost.shownText(tagPage.findViewById(com.albevo.fm.R.id.container), "Blue Lantern"));

        // Pop's sub-channel strip: Upbeat shows Pop's upbeat songs only
        View upbeat = AppHost.shownText(activity.findViewById(com.albevo.fm.R.id.containerMain), "Upbeat");
        assertNotNull("the sub-channel strip: " + AppHost.viewTree(popFeed.getParentFragment().getView()), upbeat);
        upbeat.performClick();
        AppHost.runUntil(() -> songCount(popFeed) == 4, Duration.ofSeconds(20));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(activity, new File("target/screens/feed-pop-upbeat.png"));
        assertTrue("Upbeat's songs: " + titles(popFeed), titles(popFeed).containsAll(List.of("Blue Lantern", "Paper Boat", "Summer Tea", "Harbor Evening"))
                && songCount(popFeed) == 4);
    }

    @Test
    public void nearbyShowsTheLocatedCitysSongsAndItsCardOpensTheCityPicker() throws Exception {
        RecyclerView tabs = AppHost.findView(activity.findViewById(com.albevo.fm.R.id.containerMain), RecyclerTabLayout.class, strip -> true);
        tabs.scrollToPosition(tabs.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> AppHost.shownText(tabs, "Nearby") != null, Duration.ofSeconds(2));
        AppHost.shownText(tabs, "Nearby").performClick();
        AppHost.runUntil(() -> titles().contains("Spring River Night"), Duration.ofSeconds(20));
        assertTrue("the guest's city (Hangzhou): its uploader's songs " + titles(), titles().contains("Spring River Night"));
        assertFalse(titles().contains("Road Home"));
        // the feed shows its list a second after the songs arrive (FeedFragment's success state)
        AppHost.runUntil(() -> rowInWindow("Spring River Night"), Duration.ofSeconds(10));
        assertTrue("a Nearby row lies in the window: " + AppHost.viewTree(shownFeed().getView()), rowInWindow("Spring River Night"));
        AppHost.writePng(activity, new File("target/screens/nearby.png"));

        RecyclerView nearby = list(shownFeed().getView());
        nearby.scrollToPosition(0);
        AppHost.runUntil(() -> nearby.findViewById(com.albevo.fm.R.id.location) != null, Duration.ofSeconds(2));
        assertNotNull("the location card: " + AppHost.viewTree(nearby), nearby.findViewById(com.albevo.fm.R.id.location));
        nearby.findViewById(com.albevo.fm.R.id.location).performClick();
        AppHost.runUntil(() -> cityPicker() != null, Duration.ofSeconds(10));
        CityListDialog picker = cityPicker();
        assertNotNull("the city picker shows", picker);
        RecyclerView cities = picker.getView().findViewById(com.albevo.fm.R.id.cp_city_recyclerview);
        AppHost.runUntil(() -> AppHost.shownText(cities, "Chengdu") != null, Duration.ofSeconds(20));
        View chengdu = AppHost.shownText(cities, "Chengdu");
        assertNotNull("the picker lists the cities: " + AppHost.viewTree(picker.getView()), chengdu);
        assertTrue("laid out", chengdu.getHeight() > 0);
        AppHost.writePng(picker.getDialog().getWindow().getDecorView(), new File("target/screens/city-picker.png"));
        assertNotNull("the picker's cancel button has its word", AppHost.shownText(picker.getView(), "Cancel"));

        chengdu.performClick();
        AppHost.runUntil(() -> titles().contains("Road Home"), Duration.ofSeconds(20));
        assertTrue("the picked city's (Chengdu) songs " + titles(), titles().contains("Road Home"));
        assertFalse(titles().contains("Spring River Night"));
        AppHost.runUntil(() -> rowInWindow("Road Home"), Duration.ofSeconds(10));
        assertTrue("a Chengdu row lies in the window: " + AppHost.viewTree(shownFeed().getView()), rowInWindow("Road Home"));
        AppHost.writePng(activity, new File("target/screens/nearby-chengdu.png"));
    }

    /** Whether the shown feed's row titled {@code title} is laid out and drawn inside the window. */
    private boolean rowInWindow(String title) {
        FeedFragment feed = find(shownTab());
        View row = feed == null ? null : AppHost.shownText(list(feed.getView()), title);
        return row != null && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect());
    }

    private CityListDialog cityPicker() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CityListDialog && fragment.getView() != null) {
                return (CityListDialog) fragment;
            }
        }
        return null;
    }

    /** The song titles of the feed that shows. */
    private List<String> titles() {
        FeedFragment feed = find(shownTab());
        return feed == null ? new ArrayList<>() : titles(feed);
    }

    private FeedFragment shownFeed() {
        FeedFragment found = find(shownTab());
        assertNotNull("a feed shows", found);
        return found;
    }

    static FeedFragment find(Fragment fragment) {
        if (fragment instanceof FeedFragment && fragment.isResumed() && fragment.getView() != null
                && fragment.getView().isShown()) {
            return (FeedFragment) fragment;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            FeedFragment found = find(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int songCount(FeedFragment feed) {
        return titles(feed).size();
    }

    static List<String> titles(FeedFragment feed) {
        List<String> titles = new ArrayList<>();
        for (SourceSlot slot : ((FeedAdapterV2) list(feed.getView()).getAdapter()).getItems()) {
            // songs only: the feed's ad rows ("music_draw") stand between them
            if (slot.getSource() instanceof FeedItemWrapper
                    && !"music_draw".equals(((FeedItemWrapper) slot.getSource()).getFeedModel().getType())) {
                titles.add(((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle());
            }
        }
        return titles;
    }

    private static RecyclerView list(View view) {
        return AppHost.findView(view, RecyclerView.class, list -> list.getAdapter() instanceof FeedAdapterV2);
    }
}
