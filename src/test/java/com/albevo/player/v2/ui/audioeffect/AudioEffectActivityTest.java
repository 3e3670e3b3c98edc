package com.albevo.player.v2.ui.audioeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.setting.SettingsMenuTest;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.v2.ui.audioeffect.equalizer.EqualizerHelper;
import com.albevo.player.v2.widget.equalizer.EqualizerSeekBar;
import com.albevo.player.v2.widget.equalizer.EqualizerSeekGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * The settings row opens the sound-effect page; a preset chosen there is the effect the app keeps,
 * whose bands the player is handed with every play, and the row shows it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AudioEffectActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private SettingsActivity settings;
    private AudioEffectActivity screen;

    @Before
    public void setUp() throws Exception {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the user scrolls the settings list down to the row
        SettingsMenuTest.row(settings, settings.getString(R.string.local_setting_audio_effect));
        find(settings, settings.getString(R.string.local_setting_audio_effect)).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the row opens a screen", opened);
        screen = Robolectric.buildActivity(AudioEffectActivity.class, opened).setup().get();
    }

    @Test
    public void aChosenPresetIsKeptHandedToThePlayerAndShownOnTheSettingsRow() {
        find(screen, "Rock").performClick();

        assertEquals("Rock", AudioEffectManager.currentEffect());
        assertArrayEquals("the bands every play hands the player", new int[] {4, 3, -1, -2, 0, 1, 3, 4, 4, 4},
                EqualizerHelper.INSTANCE.getBands(null));
        AppHost.runUntil(() -> false, Duration.ofMillis(300));
        assertNotNull("the settings row shows the effect", find(settings, "Rock"));
        assertNotEquals("the chosen preset reads apart", ((TextView) find(screen, "Pop")).getCurrentTextColor(), ((TextView) find(screen, "Rock")).getCurrentTextColor());
    }

    @Test
    public void theDjEffectIsListedAndChosen() {
        View row = find(screen, "dj");
        row.findViewById(R.id.usingSmart).performClick();

        assertEquals("dj", AudioEffectManager.currentEffect());
        AppHost.runUntil(() -> false, Duration.ofMillis(300));
        assertTrue("its mark shows it chosen", find(screen, "dj").findViewById(R.id.usingSmart).isSelected());
    }

    @Test
    public void movingASliderTurnsTheChoiceIntoTheCustomPresetWithTheSlidersBands() {
        find(screen, "Pop").performClick();
        EqualizerSeekGroup sliders = screen.findViewById(R.id.equalizerSeekGroup);
        EqualizerSeekBar first = (EqualizerSeekBar) sliders.getChildAt(0);
        first.requestFocus();
        first.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        assertEquals(EqualizerHelper.INSTANCE.customEqualizer(), AudioEffectManager.currentEffect());
        assertArrayEquals(new int[] {4, 2, 1, 0, -1, -1, 0, 1, 2, 3}, EqualizerHelper.INSTANCE.getBands(null));
    }

    private static View find(android.app.Activity activity, String text) {
        View[] found = new View[1];
        AppHost.runUntil(() -> (found[0] = AppHost.shownText(activity.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        assertNotNull(activity.getClass().getSimpleName() + " shows " + text, found[0]);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
