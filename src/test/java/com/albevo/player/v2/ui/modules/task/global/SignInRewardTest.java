package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * The task page's sign-in: its reward pops up and the server counts the coins and the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRewardTest extends TaskPageTestBase {
    @Test
    public void signInRewardIsCounted() {
        openTasks();
        button("Sign in for a red packet").performClick();
        // (the main screen's top pop-up, 7 s after its first draw once the server answers, and the piggy bank's
        // guide, once the page's data arrives, may come over it on a slow machine: it is looked for by its coins)
        Predicate<View> signInPopup = window -> {
            TextView coin = window.findViewById(R.id.tvCoin);
            return coin != null && coin.isShown() && "+10".contentEquals(coin.getText());
        };
        assertTrue("the sign-in reward pops up", AppHost.runUntil(() -> AppHost.shownWindow(signInPopup) != null,
                Duration.ofSeconds(20)));
        AppHost.shownWindow(signInPopup).findViewById(R.id.ivClose).performClick();

        reopenTasks();
        assertEquals("the server counted the sign-in's coins", "10", coins());
        // The sign-in of the daily list is done with it: its reward can be claimed.
        assertEquals(activity.getString(R.string.take_reward), button("Sign in today").getText().toString());
        // The red packet's sign-in is taken.
        assertEquals(activity.getString(R.string.reward_taken), button("Sign in for a red packet").getText().toString());
    }
}
