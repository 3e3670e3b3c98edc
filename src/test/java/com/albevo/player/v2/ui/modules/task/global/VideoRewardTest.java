package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.albevo.combine.view.MixRewardAdActivity;
import com.albevo.fm.R;
import com.albevo.player.dialog.congratulations.MusicRewardDialog;
import com.albevo.player.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adstub.StandInAds;

/**
 * The task page's watch-a-video task: the reward video (the network the ad group names, gdt) watched
 * to its end makes the task's reward claimable, and the claimed coins are counted by the server; the
 * reward pop-up then offers the video again, which pays its extra coins once watched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRewardTest extends TaskPageTestBase {
    @After
    public void clearAds() {
        System.clearProperty("stub.ads.gdt.nofill");
    }

    @Test
    public void watchedVideoRewardIsCounted() throws IOException {
        System.setProperty("stub.ads.gdt.nofill", "false");
        openTasks();
        int callbacks = backend.adEventCount("callback:3103:3109");
        button("Watch a video").performClick();
        watchVideo();

        // The app reports the reward to the server as the video closes; the page opened again (it
        // reads the tasks once) offers the task's reward once the server has it.
        AppHost.runUntil(() -> backend.adEventCount("callback:3103:3109") > callbacks, Duration.ofSeconds(20));
        reopenTasks();
        assertEquals(activity.getString(R.string.take_reward), button("Watch a video").getText().toString());
        int claims = backend.requestCount("/api/task/receive_reward");
        button("Watch a video").performClick();
        AppHost.runUntil(() -> backend.requestCount("/api/task/receive_reward") > claims, Duration.ofSeconds(20));
        reopenTasks();
        assertEquals("the server counted the video's coins", "25", coins());

        // The reward pop-up of the red packet's business is the layout with the watch-again video
        // (the server's reward module names it); watched to its end, the video pays the module's
        // extra 20 coins, and the pop-up after a video follows.
        MusicRewardDialog popup = musicRewardDialog();
        assertEquals("Watch again", ((TextView) popup.getView().findViewById(R.id.tv_n_power)).getText().toString());
        AppHost.writePng(popup.getDialog().getWindow().getDecorView(), new File("target/screens/watch-again-popup.png"));
        // (found by its layout among the windows new since then, not as the latest pop-up: the main screen's
        // top pop-up and an earlier reward's congratulations show late, after a delay and a server call)
        List<View> earlier = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        popup.getView().findViewById(R.id.ll_n_power).performClick();
        watchVideo();
        assertTrue("the pop-up after the video shows", AppHost.runUntil(() -> AppHost.shownWindow(
                window -> !earlier.contains(window) && rewardOverPopup(window)) != null, Duration.ofSeconds(20)));
        reopenTasks();
        assertEquals("the server counted the extra coins", "45", coins());
    }

    /** The reward video that was asked for starts; the user watches it to its end and closes it. */
    private void watchVideo() {
        Intent[] started = new Intent[1];
        assertTrue("the reward video starts", AppHost.runUntil(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && MixRewardAdActivity.class.getName().equals(started[0].getComponent().getClassName());
        }, Duration.ofSeconds(20)));
        ActivityController<MixRewardAdActivity> video = Robolectric.buildActivity(MixRewardAdActivity.class, started[0]).setup();
        assertTrue("the reward video shows", AppHost.runUntil(() -> adDialog() != null, Duration.ofSeconds(15)));
        Dialog ad = adDialog();
        // to its end in the app's time (VIDEO_MS), whatever the machine's load
        long end = SystemClock.uptimeMillis() + StandInAds.VIDEO_MS + 500;
        AppHost.runUntil(() -> SystemClock.uptimeMillis() >= end, Duration.ofSeconds(30));
        ad.dismiss();
        // The finished video's screen goes away as the system ends a finished activity.
        video.pause().stop().destroy();
    }

    /** The window of a RewardOverPopWindow (its layout, pop_congratulations_reward_v2_black) once it shows. */
    public static boolean rewardOverPopup(View window) {
        View content = window.findViewById(R.id.clContent);
        return content != null && content.isShown() && window.findViewById(R.id.iv_close_top) != null;
    }

    private static Dialog adDialog() {
        return AppHost.shownDialog(ad -> AppHost.viewTree(ad.getWindow().getDecorView()).contains("gdt ad"));
    }

    private MusicRewardDialog musicRewardDialog() {
        return shownMusicRewardDialog(activity, Duration.ofSeconds(20));
    }

    /** The reward pop-up of the layout the server names (MusicRewardDialog) once it shows on the screen. */
    public static MusicRewardDialog shownMusicRewardDialog(FragmentActivity activity, Duration timeout) {
        MusicRewardDialog[] found = new MusicRewardDialog[1];
        assertTrue("the reward pop-up shows", AppHost.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MusicRewardDialog && f.getView() != null && ((MusicRewardDialog) f).getDialog().isShowing()) {
                    found[0] = (MusicRewardDialog) f;
                }
            }
            return found[0] != null;
        }, timeout));
        return found[0];
    }
}
