package com.albevo.player.mine.song;

import static com.albevo.player.mine.song.FeedScreens.listShows;
import static com.albevo.player.mine.song.FeedScreens.rowsShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;
import android.view.View;

import com.albevo.player.host.AppHost;
import com.albevo.player.main.feed.list.basic.children.BasicLike;
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView;
import com.albevo.player.mine.song.like.LikesActivity;
import com.albevo.player.v2.ui.main.SignedInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * The Me page's liked list fills as the user likes a song of the feed (the recently played list:
 * RecentPlayedListTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LikedAndRecentListsTest extends SignedInTestBase {
    @Test
    public void aLikedSongShowsInTheLikedList() {
        View row = feedRow("Road Home");
        Rect like = new Rect();
        Rect description = new Rect();
        child(row, BasicLike.class).getHitRect(like);
        child(row, FeedDescriptionTextView.class).getHitRect(description);
        assertFalse("the like button " + like + " covers none of the row's description " + description, Rect.intersects(like, description));
        child(row, BasicLike.class).performClick();
        AppHost.runUntil(() -> !((BasicLike) child(feedRow("Road Home"), BasicLike.class)).isBusy(), Duration.ofSeconds(10));

        assertEquals("the liked list shows the liked song once", 1, rowsShowing(LikesActivity.class, "Road Home"));
        assertFalse("and no song that wasn't liked", listShows(LikesActivity.class, "Spring River Night"));
    }
}
