package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.shortvideo.adapter.ShortVideoAdapter;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.list.basic.CardContainer;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.comment2.CommentReplyFragment;
import com.albevo.player.v2.ui.video.detail.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubs.server.StandInBackend;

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
