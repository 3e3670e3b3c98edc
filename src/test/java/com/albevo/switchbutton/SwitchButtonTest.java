package com.albevo.switchbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings switch: a click toggles it and reports the new state once the thumb has moved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchButtonTest {

    @Test
    public void clickTogglesAndReportsAfterTheAnimation() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener(reported::add);

        button.performClick();
        assertTrue(button.isChecked());
        assertTrue("reported only when the animation ends", reported.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(true), reported);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(button.isChecked());
        assertEquals(List.of(true, false), reported);
    }

    @Test
    public void withEffectsOffAClickStillReachesTheOuterListenerButChangesNothing() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        button.setEffectEnabled(false);

        button.performClick();

        assertFalse(button.isChecked());
        assertEquals(1, clicks[0]);
    }
}
