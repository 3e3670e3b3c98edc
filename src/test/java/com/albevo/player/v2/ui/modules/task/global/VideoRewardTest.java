package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.albevo.combine.view.MixRewardAdActivity;
import com.albevo.fm.R;
import com.albevo.player.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The task page's watch-a-video task: the reward video (the network the ad group names, gdt) watched
 * to its end makes the task's reward claimable, and the claimed coins are counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRewardTest extends TaskPageTestBase {
    @After
    public void clearAds() {
        System.clearProperty("stub.ads.gdt.nofill");
    }

    @Test
    public void watchedVideoRewardIsCounted() {
        System.setProperty("stub.ads.gdt.nofill", "false");
        openTasks();
        button("Watch a video").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MixRewardAdActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MixRewardAdActivity.class, started).setup();
        assertTrue("the reward video shows", AppHost.runUntil(() -> {
            Dialog ad = ShadowDialog.getLatestDialog();
            return ad != null && ad.isShowing() && AppHost.viewTree(ad.getWindow().getDecorView()).contains("gdt ad");
        }, Duration.ofSeconds(15)));
        Dialog ad = ShadowDialog.getLatestDialog();
        // The user watches the video to its end, then closes it.
        AppHost.runUntil(() -> false, Duration.ofSeconds(6));
        ad.dismiss();

        // The app reports the reward to the server as the video closes; the page opened again
        // offers the task's reward.
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        reopenTasks();
        assertEquals(activity.getString(R.string.take_reward), button("Watch a video").getText().toString());
        button("Watch a video").performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(3));
        reopenTasks();
        assertEquals("the server counted the video's coins", "25", coins());
    }
}
