package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A channel tab on a start after the first: the first start opens Pop, which stores its songs, and
 * keeps the app's storage; the second starts over that storage (its channel tabs load local data
 * first) and opens Pop again. The two methods differ in graphics mode, so Robolectric runs each in
 * its own sandbox: the second start meets none of the first one's singletons, as a new process.
 * Run the class as a whole.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChannelRestartTest {
    /** Where the first start leaves the app's storage: a system property, since each sandbox loads this class anew. */
    private static final String SAVED = "channel-restart.data";
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /** Starts the app, taps the Pop tab and waits for its songs. */
    private static PortalActivity startAndOpenPop(AppHost.Host host, File data) throws IOException {
        // The stand-in keeps its accounts beside the app's data, so the stored tourist token stays known.
        host.backend().keepAccountsIn(new File(data, "standin-accounts.json"));
        PortalActivity activity = AppHost.start(Duration.ofSeconds(60));
        assertTrue("the main screen shows its tabs", AppHost.tabsShowing(activity));
        View pop = AppHost.shownText(activity.findViewById(R.id.containerMain), "Pop");
        assertNotNull("the channel strip shows Pop", pop);
        pop.performClick();
        AppHost.runUntil(() -> songCount(activity) > 0, Duration.ofSeconds(20));
        return activity;
    }

    /** The shown feed when it is Pop's, or null. */
    private static FeedFragment popFeed(PortalActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.containerMain && fragment.isAdded() && !fragment.isHidden()) {
                FeedFragment feed = FeedPagingTest.find(fragment);
                return feed == null || !"pop".equals(feed.getArguments().getString("channel")) ? null : feed;
            }
        }
        return null;
    }

    private static int songCount(PortalActivity activity) {
        FeedFragment feed = popFeed(activity);
        return feed == null ? 0 : FeedPagingTest.titles(feed).size();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void a_theFirstStartShowsPop() throws Exception {
        File saved = Files.createTempDirectory(new File("target").toPath(), "channel-restart").toFile();
        System.setProperty(SAVED, saved.getPath());
        assertEquals("the Pop channel's songs", 7, songCount(startAndOpenPop(host, saved)));
        AppHost.saveData(saved);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void b_aLaterStartShowsPopToo() throws Exception {
        File saved = new File(System.getProperty(SAVED, ""));
        assertTrue("runs after a_theFirstStartShowsPop", AppHost.restoreData(saved));
        PortalActivity activity = startAndOpenPop(host, saved);
        assertEquals("a later start: the stored tourist is still known", 0, host.backend().requestCount("/Tourist/GetTouristInfo"));
        assertTrue("the channel tab loads local data first", popFeed(activity).getArguments().getBoolean("localFirst"));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(activity, new File("target/screens/feed-pop-later-start.png"));
        assertEquals("the Pop channel's songs", 7, songCount(activity));
    }
}
