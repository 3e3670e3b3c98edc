package com.albevo.player.mine.song;

import static com.albevo.player.mine.song.FeedScreens.rowsShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.song.recent.RecentPlayListActivity;
import com.albevo.player.mine.song.recent.RecentBottomListFragment;
import com.albevo.player.v2.ui.main.SignedInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The Me page's recently played list fills as the user plays a song of the feed to its end. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentPlayedListTest extends SignedInTestBase {
    @Test
    public void aSongPlayedToItsEndShowsInTheRecentList() {
        // Robolectric's media player plays the tapped song as a one-second one and the feed's next
        // songs, which the player moves on to, as ten-minute ones.
        DataSource blueLantern = DataSource.toDataSource(backend.baseUrl() + "/media/audio/m0003.wav");
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(source.equals(blueLantern) ? 1000 : 600_000, 0));
        int plays = backend.requestCount("/music/batch_play");
        feedRow("Blue Lantern").performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(5));
        // The list reads the server's recent plays once: the player reports the play (on a worker) first.
        AppHost.runUntil(() -> backend.requestCount("/music/batch_play") > plays, Duration.ofSeconds(20));

        assertEquals("the recent list shows the played song once", 1, rowsShowing(RecentPlayListActivity.class, "Blue Lantern"));
        bottomTab("Me").performClick();
        AppHost.runUntil(() -> AppHost.shownText(activity.findViewById(R.id.rvDistrict), "Recently played") != null, Duration.ofSeconds(10));
        TextView shortcut = (TextView) AppHost.shownText(activity.findViewById(R.id.rvDistrict), "Recently played");
        assertTrue("the Me tab's shortcut shows its whole name", shortcut.getPaint().measureText("Recently played") <= shortcut.getWidth());
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        ((View) shortcut.getParent()).performClick();
        android.app.Activity recent = PhoneLogin.next(activity);
        assertTrue("and opens the recent list", recent instanceof RecentPlayListActivity);
        shadowOf(recent).clickMenuItem(R.id.item_folder);
        AppHost.runUntil(() -> false, Duration.ofMillis(300));
        int resets = backend.requestCount("/Me/Music/RecentlyReset");
        AppHost.dialogOf((androidx.fragment.app.FragmentActivity) recent, RecentBottomListFragment.class).findViewById(R.id.clear).performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        AppHost.runUntil(() -> backend.requestCount("/Me/Music/RecentlyReset") > resets, Duration.ofSeconds(20));
        assertEquals("its Clear empties the list for good", 0, rowsShowing(RecentPlayListActivity.class, "Blue Lantern"));
    }
}
