package com.albevo.player.kyplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.services.PlayerServiceRegistrar;
import com.lanrenex.services.player.RemotePlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import media.player.PlayerEvent;
import media.player.PlayerListener;

/**
 * The app's player entry point in the main process: PlayerFacade hands a song to the bound
 * KYPlayerService, which plays it in the :remoteplayer service on the platform's media player.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlayerFacadeTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private final List<PlayerEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * A song of the stand-in's as the feed hands it on, 3 s long. (Built here: the app's HTTP
     * clients outlive a test, and their first call to a new stand-in can fail on a connection kept
     * from the last.)
     */
    private FeedItemWrapper song() {
        MusicItem music = new MusicItem();
        music.setCode("m0001");
        music.setTitle("Spring River Night");
        music.setUrl(host.backend().baseUrl() + "/media/audio/m0001.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FeedItemWrapper item = new FeedItemWrapper();
        item.setFeedModel(music);
        item.setExtra(new PlaySourceInfo());
        return item;
    }

    /** The player, its events collected in events. */
    private PlayerFacade listenedPlayer() {
        PlayerFacade player = PlayerFacade.getInstance();
        player.addListener(new PlayerListener() {
            @Override
            public void onPlayerEvent(PlayerEvent event, String message, Bundle bundle) {
                events.add(event);
            }

            @Override
            public void onPlayerMessage(String message) {
            }

            @Override
            public String getName() {
                return "test";
            }
        });
        return player;
    }

    private void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aSongPlaysPausesAndResumes() {
        PlayerFacade player = listenedPlayer();
        FeedItemWrapper item = song();

        player.play(item);
        run(1000);
        assertTrue(events.toString(), events.contains(PlayerEvent.PREPARED));
        assertTrue(player.isPlaying());
        assertTrue(player.getPosition() > 0);

        player.pause();
        run(0);
        long paused = player.getPosition();
        assertFalse(player.isPlaying());
        assertEquals(PlayerEvent.PAUSE, events.get(events.size() - 1));
        run(1000);
        assertEquals(paused, player.getPosition());

        player.toggle();
        run(500);
        assertTrue(player.isPlaying());
        assertEquals(PlayerEvent.RESUMED, events.get(events.size() - 1));
        assertEquals(paused + 500, player.getPosition());
    }

    /**
     * A video that stops on a playback error starts again from its own video when the user
     * toggles it, not from the song's audio.
     */
    @Test
    public void aVideoResumedAfterAnErrorPlaysItsVideoAgain() {
        PlayerFacade player = listenedPlayer();
        FeedItemWrapper item = song();
        String video = host.backend().baseUrl() + "/media/video/v0001.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        info.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), info);
        item.getFeedModel().setType("video");
        item.getFeedModel().setVideoUrl(video);

        player.playVideo(item, null);
        run(1000);
        assertEquals(events.toString(), PlayerEvent.VIDEO_ERROR, events.get(events.size() - 1));

        player.toggle();
        run(300);
        RemotePlayerManager remote = (RemotePlayerManager) new PlayerServiceRegistrar().getService("player");
        assertEquals(video, remote.getDataSource());
        assertTrue(events.toString(), player.isPlaying());
    }
}
