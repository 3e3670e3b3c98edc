package com.albevo.player.v2.ui.taoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.store.PlayListIndexEntity;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.list.basic.CardContainer;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.domain.DomainFacade;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/**
 * A tao-ge list found by keywords: its header with the keywords and the page's title, the play-all row over the
 * list; opened again from my tao-ge lists, its last-played bar goes to the song played there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaoGeListTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void theKeywordsListShowsItsHeaderAndPlayAll() throws Exception {
        PortalActivity main = AppHost.start(Duration.ofSeconds(60));
        PhoneLogin.logIn(main, host.backend(), "13400134001");
        new RouteBuilder(main, "/TaoGeList")
                .withString(TaoGeListActivity.EXTRA_SOURCE, TaoGeListActivity.SOURCE_INTELLIGENT_TAO_GE)
                .withString(TaoGeListActivity.EXTRA_KEYWORDS, "pop")
                .navigate();
        Activity list = PhoneLogin.next(main);
        TextView keywords = list.findViewById(R.id.tvKeywords);
        AppHost.runUntil(() -> keywords.getText().toString().contains("pop"), Duration.ofSeconds(10));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppHost.runUntil(() -> rows.getChildCount() > 0, Duration.ofSeconds(20));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(list, new File("target/screens/tao-ge-list.png"));
        assertTrue("the first song's row, in the window\n" + AppHost.viewTree(rows),
                rows.getChildCount() > 0 && rows.getChildAt(0).getGlobalVisibleRect(new Rect()));
        assertTrue("the keywords, in the window\n" + AppHost.viewTree(list.getWindow().getDecorView()),
                keywords.getText().toString().contains("pop") && keywords.getGlobalVisibleRect(new Rect()));
        assertTrue("play all, in the window", list.findViewById(R.id.tvPlayAll).getGlobalVisibleRect(new Rect()));
        assertEquals("the toolbar shows the page's title, not the app's label", list.getString(R.string.tao_ge_find_for_you),
                String.valueOf(((Toolbar) list.findViewById(R.id.toolbar)).getTitle()));

        // The list's last song, played and paused; the page is left for my tao-ge lists and this list opened again
        // from there, by the route and id its row opens it with.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        int last = lastSongRow(rows);
        rows.getChildAt(last).performClick();
        AppHost.runUntil(() -> PlayerFacade.getInstance().isPlaying(), Duration.ofSeconds(10));
        rows.getChildAt(last).performClick();
        AppHost.runUntil(() -> !PlayerFacade.getInstance().isPlaying(), Duration.ofSeconds(5));
        // The player saves the list's play record on a worker once the song is prepared; the list reads it once.
        String listId = PlayerFacade.getInstance().getCurrentFeed().getSourceInfo().getPlayListId();
        assertTrue("the played song is saved as the list's last played", AppHost.runUntil(() -> playRecord(listId) != null,
                Duration.ofSeconds(20)));
        list.onBackPressed();
        Activity mine = PhoneLogin.next(list);
        new RouteBuilder(mine, "/TaoGeList")
                .withString(TaoGeListActivity.EXTRA_ID, listId)
                .navigate();
        Activity again = PhoneLogin.next(mine);
        View lastPlay = again.findViewById(R.id.llLastPlay);
        RecyclerView songs = again.findViewById(R.id.recyclerView);
        AppHost.runUntil(() -> lastPlay.isShown() && songs.getChildCount() > last, Duration.ofSeconds(20));
        assertEquals("the same songs", last, lastSongRow(songs));
        assertFalse("the played song's row starts below the window",
                songs.getChildAt(last).getGlobalVisibleRect(new Rect()));

        lastPlay.performClick();
        Rect row = new Rect();
        AppHost.runUntil(() -> songs.getChildAt(last).getGlobalVisibleRect(row)
                && row.height() == songs.getChildAt(last).getHeight(), Duration.ofSeconds(5));
        AppHost.writePng(again, new File("target/screens/tao-ge-list-last-played.png"));
        assertTrue("the last-played bar scrolls the played song's row into the window, whole: " + row,
                songs.getChildAt(last).getGlobalVisibleRect(row) && row.height() == songs.getChildAt(last).getHeight());
    }

    /** The current user's play record of the list, read on a worker as the list's page reads it. */
    private static PlayListIndexEntity playRecord(String listId) {
        try {
            return AppHost.off(() -> DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness()
                    .getPlayRecord(AccountManager.getInstance2().getUserId(), listId));
        } catch (Exception e) {
            return null;
        }
    }

    /** The index of the list's last song row (a footer may follow it). */
    private static int lastSongRow(RecyclerView rows) {
        int last = rows.getChildCount() - 1;
        while (!(rows.getChildAt(last) instanceof CardContainer)) {
            last--;
        }
        return last;
    }
}
