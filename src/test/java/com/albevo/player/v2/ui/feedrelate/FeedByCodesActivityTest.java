package com.albevo.player.v2.ui.feedrelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.lanrenex.base.compass.RouteBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** /feedByCodes, opened as a feed card's "similar songs" area opens it: the songs of the codes, in order. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedByCodesActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Before
    public void setUp() throws Exception {
        // The device's media player knows every stand-in song as a minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    private FeedByCodesActivity open(String codes, String playCode) {
        Application app = RuntimeEnvironment.getApplication();
        new RouteBuilder(app, "/feedByCodes")
                .withParam("title", "More like this")
                .withParam("pageTitle", "similar")
                .withParam("channel", "m0002")
                .withParam("musicCodes", codes)
                .withParam("playCode", playCode)
                .navigate();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts a screen", started);
        FeedByCodesActivity activity = Robolectric.buildActivity(FeedByCodesActivity.class, started).setup().get();
        AppHost.runUntil(() -> !titles(activity).isEmpty() || AppHost.viewTree(activity.getWindow().getDecorView()).contains("refreshRetry"),
                Duration.ofSeconds(20));
        return activity;
    }

    private static List<String> titles(FeedByCodesActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        if (list != null && list.getAdapter() instanceof FeedAdapterV2) {
            for (SourceSlot slot : ((FeedAdapterV2) list.getAdapter()).getItems()) {
                titles.add(((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle());
            }
        }
        return titles;
    }

    @Test
    public void showsTheSongsOfTheCodesAndPlaysTheTappedOne() {
        FeedByCodesActivity activity = open("m0003,m0001,m0005", "m0001");
        assertEquals(List.of("Blue Lantern", "Spring River Night", "Paper Boat"), titles(activity));
        assertTrue("the list shows", activity.findViewById(R.id.recyclerView).isShown());
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        assertNotNull("the related songs become the play list", queue);
        assertEquals(3, queue.getPlayList().size());
        assertEquals("Spring River Night", ((FeedItemWrapper) queue.getCurrentModel().getSource()).getFeedModel().getTitle());
    }

    @Test
    public void noCodesShowsTheErrorViewAndPlaysNothing() {
        MusicQueue before = PlayListController.getInstance().getCurrentPlayList();
        FeedByCodesActivity activity = open("", "m0001");
        assertTrue(titles(activity).isEmpty());
        assertNotNull("the retry view is there", activity.findViewById(R.id.refreshRetry));
        assertTrue("the retry view shows", AppHost.viewTree(activity.findViewById(R.id.container)).contains("refreshRetry"));
        assertSame(before, PlayListController.getInstance().getCurrentPlayList());
    }
}
