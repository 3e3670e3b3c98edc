package com.albevo.player.v2.ui.publishv2.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.widget.VideoFinallyPreView2;
import com.lanrenex.base.livemirror.LiveMirror;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the finally publish screen: the work's preview (here a video's) with its title, the
 * play button told to the host, and the More tab's channels when the screen was handed some.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PublishFinallyFragmentTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /** The screen's first page, for one video work, in a screen opened with the given intent. */
    private static View showPage(Intent intent) {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        EditMediaInfo work = EditMediaInfo.create("/sdcard/Movies/clip.mp4", "/sdcard/Movies/clip.mp4", null, 1,
                "Summer clip", "/sdcard/Movies/clip.mp4", "60000");
        PublishFinallyFragment page = PublishFinallyFragment.newInstance(work, 0, 1);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView();
    }

    @Test
    public void thePageShowsTheWorksPreview() {
        View page = showPage(new Intent());
        ViewGroup content = page.findViewById(R.id.contentView);
        assertTrue(content.getChildAt(0) instanceof VideoFinallyPreView2);
        assertEquals("Summer clip", ((TextView) page.findViewById(R.id.etContent)).getText().toString());

        List<Boolean> plays = new ArrayList<>();
        LiveMirror.getInstance().observeForever("publish_finally_click_play", Boolean.class, plays::add);
        page.findViewById(R.id.tvPlay).performClick();
        assertEquals(List.of(true), plays);
    }

    @Test
    public void theMoreTabShowsTheChannelsHandedToTheScreen() {
        PostChannelModel channel = new PostChannelModel();
        channel.setChannelId(3);
        channel.setTitle("Covers");
        ArrayList<PostChannelModel> channels = new ArrayList<>(List.of(channel));
        View page = showPage(new Intent().putParcelableArrayListExtra("channels", channels));
        assertEquals(View.GONE, page.findViewById(R.id.postTypeViewLayout).getVisibility());

        page.findViewById(R.id.functionMoreLayout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.postTypeViewLayout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.etContent).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.saveMusicPanel).getVisibility());
    }
}
