package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.widget.MusicianGradeUpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The task page's sign-in: its reward pops up and the server counts the coins and the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRewardTest extends TaskPageTestBase {
    @Test
    public void signInRewardIsCounted() {
        // The main screen's own top pop-up (7 s after its first draw, once the server answers; later on a
        // loaded machine) shows first: the latest pop-up is then the sign-in's.
        AppHost.runUntil(() -> latestPopup() instanceof MusicianGradeUpgradeDialog, Duration.ofSeconds(30));
        openTasks();
        button("Sign in for a red packet").performClick();
        assertTrue("the sign-in reward pops up", AppHost.runUntil(() -> {
            PopupWindow popup = latestPopup();
            TextView coin = popup == null ? null : popup.getContentView().findViewById(R.id.tvCoin);
            return coin != null && popup.isShowing() && "+10".contentEquals(coin.getText());
        }, Duration.ofSeconds(10)));
        latestPopup().dismiss();

        reopenTasks();
        assertEquals("the server counted the sign-in's coins", "10", coins());
        // The sign-in of the daily list is done with it: its reward can be claimed.
        assertEquals(activity.getString(R.string.take_reward), button("Sign in today").getText().toString());
        // The red packet's sign-in is taken.
        assertEquals(activity.getString(R.string.reward_taken), button("Sign in for a red packet").getText().toString());
    }
}
