package com.albevo.player.v2.ui.musiclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.list.basic.ViewIdRegistry;
import com.albevo.player.main.feed.list.basic.children.BaseLikeGuide;
import com.albevo.player.main.feed.list.basic.children.BasicTitle;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.widget.feed.FeedGuideLikeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The like guide, opened from the feed's guide bar: its batch of songs, "play all" and "change batch". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MusicLikeGuideActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private ActivityController<MusicLikeGuideActivity> controller;
    private MusicLikeGuideActivity guide;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        PortalActivity main = AppHost.start(Duration.ofSeconds(60));
        // A tap on the feed's guide bar (bound as the feed binds it), which opens the guide by its route.
        FeedGuideLikeView bar = new FeedGuideLikeView(main);
        bar.setData(null);
        bar.performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(200));
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull("the guide bar opens a screen", opened);
        controller = Robolectric.buildActivity(MusicLikeGuideActivity.class, opened).setup();
        guide = controller.get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuideListsItsSongsAndPlayAllPlaysThem() throws Exception {
        List<String> codes = shownCodes();
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(guide, new File("target/screens/music-like-guide.png"));
        RecyclerView rows = guide.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerView);
        Rect title = new Rect();
        Rect firstRow = new Rect();
        guide.findViewById(R.id.tvTitle).getGlobalVisibleRect(title);
        assertTrue("the first row shows below the header's title, not under it",
                rows.getChildAt(0).getGlobalVisibleRect(firstRow) && firstRow.top >= title.bottom);
        // The first row's like guide (dislike and like) keeps off the row's title.
        View row = rows.getChildAt(0);
        Rect rowTitle = new Rect();
        row.findViewById(ViewIdRegistry.INSTANCE.idForClass(BasicTitle.class)).getGlobalVisibleRect(rowTitle);
        ViewGroup likeGuide = row.findViewById(ViewIdRegistry.INSTANCE.idForClass(BaseLikeGuide.class));
        for (int i = 0; i < likeGuide.getChildCount(); i++) {
            Rect label = new Rect();
            boolean shown = likeGuide.getChildAt(i).getGlobalVisibleRect(label);
            assertTrue("the like guide's label " + label + " shows off the row's title " + rowTitle,
                    shown && !Rect.intersects(label, rowTitle));
        }
        assertEquals("the guide's batch of songs shows", 3, codes.size());
        assertEquals("the header shows the guide's title", LikeGuideModel.loadCachedGuide().getTitle(),
                ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString());

        guide.findViewById(R.id.tvPlayAll).performClick();
        AppHost.runUntil(() -> PlayerFacade.getInstance().isPlaying(), Duration.ofSeconds(10));

        FeedItemWrapper playing = PlayerFacade.getInstance().getCurrentFeed();
        assertNotNull("a song plays", playing);
        assertEquals("the first song of the guide plays", codes.get(0), playing.getFeedModel().getCode());
        assertEquals("the play list is the guide's", "喜欢引导详情", PlayListController.getInstance().getCurrentPlayList().getChannel());
        assertEquals("the whole batch is queued", 3, PlayListController.getInstance().getCurrentPlayList().getPlayList().size());

        // The playing song's row shows its more button and hides its like guide; the other rows the opposite.
        View playingRow = rows.findViewHolderForAdapterPosition(0).itemView;
        View otherRow = rows.findViewHolderForAdapterPosition(1).itemView;
        AppHost.runUntil(() -> child(playingRow, MoreFeedButton.class).getVisibility() == View.VISIBLE, Duration.ofSeconds(10));
        AppHost.writePng(guide, new File("target/screens/music-like-guide-playing.png"));
        assertEquals("the playing row shows its more button", View.VISIBLE, child(playingRow, MoreFeedButton.class).getVisibility());
        assertEquals("the playing row hides its like guide", View.GONE, child(playingRow, BaseLikeGuide.class).getVisibility());
        assertEquals("another row hides its more button", View.GONE, child(otherRow, MoreFeedButton.class).getVisibility());
        assertEquals("another row shows its like guide", View.VISIBLE, child(otherRow, BaseLikeGuide.class).getVisibility());
    }

    private static View child(View row, Class<?> type) {
        return row.findViewById(ViewIdRegistry.INSTANCE.idForClass(type));
    }

    @Test
    public void changeBatchShowsTheNextSongs() {
        List<String> first = shownCodes();

        guide.findViewById(R.id.tv_change).performClick();
        AppHost.runUntil(() -> !first.equals(codesOf(guide)), Duration.ofSeconds(20));

        List<String> next = shownCodes();
        assertEquals(3, next.size());
        for (String code : next) {
            assertFalse("a new batch: " + next + " after " + first, first.contains(code));
        }
        assertEquals("the new batch is the one kept", next, LikeGuideModel.loadCachedGuide().getMusicCodes());
    }

    @Test
    public void theHistoryPlayerReopensThePlayedList() {
        List<String> played = shownCodes();
        guide.findViewById(R.id.tvPlayAll).performClick();
        // the screen's buttons drop a tap that comes within 1.5 s of the last
        AppHost.runUntil(() -> false, Duration.ofMillis(1600));
        guide.findViewById(R.id.tv_change).performClick();
        AppHost.runUntil(() -> !played.equals(codesOf(guide)), Duration.ofSeconds(20));
        assertNotEquals("another batch shows", played, codesOf(guide));

        // as the history player's list opens its list's page again: its index and "historyPlayer"
        controller.newIntent(new Intent().putExtra("source", "historyPlayer").putExtra("index", 0));
        AppHost.runUntil(() -> played.equals(codesOf(guide)), Duration.ofSeconds(10));

        assertEquals("the played list shows again", played, codesOf(guide));
    }

    private List<String> shownCodes() {
        AppHost.runUntil(() -> !codesOf(guide).isEmpty(), Duration.ofSeconds(20));
        return codesOf(guide);
    }

    /** The codes of the songs the guide's list shows, in order. */
    private static List<String> codesOf(MusicLikeGuideActivity activity) {
        MusicLikeDetailFragment fragment = (MusicLikeDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        List<String> codes = new ArrayList<>();
        if (fragment != null && fragment.getFeedAdapterV2() != null && fragment.getFeedAdapterV2().getItems() != null) {
            for (Object slot : fragment.getFeedAdapterV2().getItems()) {
                Object source = ((app.model.SourceSlot) slot).getSource();
                if (source instanceof FeedItemWrapper) {
                    codes.add(((FeedItemWrapper) source).getFeedModel().getCode());
                }
            }
        }
        return codes;
    }
}
