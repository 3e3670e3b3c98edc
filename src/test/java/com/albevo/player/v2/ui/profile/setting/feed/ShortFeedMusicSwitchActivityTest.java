package com.albevo.player.v2.ui.profile.setting.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.setting.SettingsMenuTest;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.Map;

/** The settings row the server lists for music in the video feed opens its switch, and a flip is what the player reads. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ShortFeedMusicSwitchActivityTest {
    private static final String ROW = "Music in the video feed";
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @After
    public void tearDown() {
        AbSwitchManager.getInstance().replaceSwitches(Map.of());
    }

    @Test
    public void flippingTheSwitchChangesWhatTheFeedPlayerReadsAndTheSettingsRow() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ItemView row = row(settings, ROW);
        assertEquals("on by default", settings.getString(R.string.open_only), row.getRightText().getText().toString());
        ((View) row.getParent()).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the row opens a screen", opened);
        ShortFeedMusicSwitchActivity screen = Robolectric.buildActivity(ShortFeedMusicSwitchActivity.class, opened).setup().get();
        ItemView item = screen.findViewById(R.id.item_view);
        assertEquals(true, item.isSwitchChecked());
        item.getSwitchButton().performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(300));

        AppConfigPersistent config = PersistentManager.getInstance().get(AppConfigPersistent.class);
        assertEquals("the player's loop rule reads it off", false, config.isShortFeedMusicEnabled());
        assertEquals("the settings row re-reads it", settings.getString(R.string.close_only),
                row(settings, ROW).getRightText().getText().toString());
    }

    @Test
    public void whileTheServerForbidsItTheSwitchShowsOffAndTurningItOnKeepsItOff() {
        // the start's SwitchStep hands the server's switches over the same way
        AbSwitchManager.getInstance().replaceSwitches(Map.of("short_feed_music_forbidden", true));
        ItemView item = Robolectric.buildActivity(ShortFeedMusicSwitchActivity.class).setup().get().findViewById(R.id.item_view);
        assertEquals(false, item.isSwitchChecked());
        item.getSwitchButton().performClick();

        assertEquals(false, PersistentManager.getInstance().get(AppConfigPersistent.class).isShortFeedMusicEnabled());
    }

    private static ItemView row(SettingsActivity screen, String name) {
        View view = SettingsMenuTest.row(screen, name);
        assertNotNull("the settings screen lists " + name, view);
        while (!(view instanceof ItemView)) {
            view = (View) view.getParent();
        }
        return (ItemView) view;
    }
}
