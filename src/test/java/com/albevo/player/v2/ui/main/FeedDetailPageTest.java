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

/** The feed opens a song's detail page from its "more" sheet, on the feed's list at that song. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedDetailPageTest extends MainScreenTest {
    @Test
    public void theFeedOpensASongsDetailPage() {
        VideoActivity detail = openDetail("Road Home");
        assertTrue("the detail page shows", detail.findViewById(R.id.video_pager).isShown());
        // The page plays through the feed's list from the song whose sheet opened it.
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        assertNotNull(queue);
        FeedItemWrapper current = (FeedItemWrapper) queue.getCurrentModel().getSource();
        assertEquals("Road Home", current.getFeedModel().getTitle());
        assertEquals(queue.getPlayList().size(), ((ShortVideoAdapter) ((RecyclerView) detail.findViewById(R.id.shortVideoRecycler)).getAdapter()).getItems().size());
    }
}
