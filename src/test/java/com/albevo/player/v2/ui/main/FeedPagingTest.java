package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * The music feed's channels: scrolling "For you" to its end loads the next page, and another channel
 * tab shows its own songs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedPagingTest extends MainScreenTest {
    @Test
    public void scrollingLoadsTheNextPageAndChannelTabsShowTheirSongs() throws Exception {
        FeedFragment reco = shownFeed();
        assertEquals("the first page", 20, songCount(reco));
        RecyclerView list = list(reco.getView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> songCount(reco) == 24, Duration.ofSeconds(10));
        assertEquals("the second page follows the first", 24, songCount(reco));

        View pop = AppHost.shownText(activity.findViewById(com.albevo.fm.R.id.containerMain), "Pop");
        assertNotNull("the channel strip shows Pop", pop);
        pop.performClick();
        AppHost.runUntil(() -> shownFeed() != reco && songCount(shownFeed()) > 0, Duration.ofSeconds(10));
        FeedFragment popFeed = shownFeed();
        AppHost.writePng(activity, new File("target/screens/feed-pop.png"));
        assertEquals("the Pop channel's songs", 7, songCount(popFeed));
        assertNull("no Retry", AppHost.shownText(popFeed.getView(), "Retry"));
    }

    private FeedFragment shownFeed() {
        FeedFragment found = find(shownTab());
        assertNotNull("a feed shows", found);
        return found;
    }

    private static FeedFragment find(Fragment fragment) {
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
        int count = 0;
        for (SourceSlot slot : ((FeedAdapterV2) list(feed.getView()).getAdapter()).getItems()) {
            if (slot.getSource() instanceof FeedItemWrapper) {
                count++;
            }
        }
        return count;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedAdapterV2) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
