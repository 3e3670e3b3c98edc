package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertTrue;

import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** A tap on a song of the music feed plays it in the player service; a second tap pauses it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedSongPlaysTest extends MainScreenTest {
    @Test
    public void aTappedFeedSongPlays() {
        PlayerFacade player = PlayerFacade.getInstance();
        feedRow("Road Home").performClick();
        assertTrue("the player plays the tapped song", AppHost.runUntil(() -> player.isPlaying()
                && player.getCurrentFeed() != null
                && "Road Home".equals(player.getCurrentFeed().getFeedModel().getTitle()), Duration.ofSeconds(10)));
        // A second tap on the song that plays pauses it.
        feedRow("Road Home").performClick();
        assertTrue("a second tap pauses", AppHost.runUntil(() -> !player.isPlaying(), Duration.ofSeconds(5)));
    }
}
