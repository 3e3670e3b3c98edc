package com.albevo.player.v2.ui.publishv2.v4.mixmymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.repository.publish.data.PublishConfigData;
import com.albevo.player.v2.ui.publishv2.v4.cutmusic.LikedMusicFragment;
import com.albevo.player.v2.ui.publishv2.v4.cutmusic.LocalMusicFragment;
import com.lanrenex.base.livemirror.LiveMirror;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The mix dialog's two tabs (local and liked songs); a song a tab hands on closes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MixMyMusicFragmentTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void aSongPickedInATabClosesTheDialog() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MixMyMusicFragment dialog = new MixMyMusicFragment();
        dialog.showNow(screen.getSupportFragmentManager(), "mix");
        ViewPager pager = dialog.requireView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof LocalMusicFragment);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof LikedMusicFragment);

        LiveMirror.getInstance().post("event_mix_music_local_like", new PublishConfigData());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
