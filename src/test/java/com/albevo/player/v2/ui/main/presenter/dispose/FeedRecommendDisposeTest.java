package com.albevo.player.v2.ui.main.presenter.dispose;

import static org.junit.Assert.assertTrue;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.MusicFeedState;

import app.model.SourceSlot;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * The local start's feed: the first start's "reco" page, loaded from the back end, is kept in the
 * local song table, and the prepare chain's FeedRecommendDispose reads it back for the feed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedRecommendDisposeTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void theLocalChainShowsTheSongsOfTheFirstStartsFeed() throws Exception {
        AppHost.start(Duration.ofSeconds(60));

        // The prepare chain runs on a worker thread (Room refuses the main one).
        assertTrue(AppHost.off(() -> new FeedRecommendDispose(null).dispose()));
        StringBuilder titles = new StringBuilder();
        for (SourceSlot slot : MusicFeedState.getInstance().getItems()) {
            if (slot.getSource() instanceof FeedItemWrapper) {
                titles.append(((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle()).append('|');
            }
        }
        assertTrue(titles.toString(), titles.toString().contains("Spring River Night|"));
    }
}
