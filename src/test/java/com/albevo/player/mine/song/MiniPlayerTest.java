package com.albevo.player.mine.song;

import static com.albevo.player.mine.song.FeedScreens.card;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.notification.NotificationReceiver;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.widget.playview.PlayView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/**
 * A song tapped in the feed shows in the main screen's mini player; its notification's hate
 * button reaches the hate API and its close button stops the song.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniPlayerTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        main = AppHost.start(Duration.ofSeconds(60));
    }

    private static void notificationButton(int what) {
        Application app = RuntimeEnvironment.getApplication();
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class)
                .setAction("com.albevo.player.ACTION_PLAYER").putExtra("what", what));
    }

    @Test
    public void theTappedSongShowsInTheMiniPlayerAndItsNotificationHatesAndCloses() throws Exception {
        card(main, "Road Home").performClick();
        AppHost.runUntil(() -> PlayerFacade.getInstance().isPlaying(), Duration.ofSeconds(10));
        PlayView mini = main.findViewById(R.id.v_play_view);
        assertNotNull("the main screen has a mini player", mini);
        AppHost.runUntil(() -> AppHost.viewTree(mini).contains("Road Home"), Duration.ofSeconds(5));
        assertTrue("it shows the playing song", mini.isShown() && AppHost.viewTree(mini).contains("Road Home"));
        AppHost.writePng(main, new File("target/screens/mini-player.png"));

        notificationButton(16);
        assertTrue("hate reaches the server", AppHost.runUntil(() -> host.backend().hatedTitles().contains("Road Home"),
                Duration.ofSeconds(10)));

        notificationButton(14);
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        assertFalse("close stops the song", PlayerFacade.getInstance().isPlaying());
        assertNull(PlayerFacade.getInstance().getCurrentFeed());
    }
}
