package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Share for gold on the task page: "Go" fetches the invite to share and starts the task's stay;
 * back on the page after the stay the app reports the task done, and its reward is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTaskTest extends TaskPageTestBase {
    @Test
    public void shareForGoldPaysAfterTheStay() {
        openTasks();
        button("Share for gold").performClick();
        assertTrue("the app fetches the invite it shares", AppHost.runUntil(
                () -> backend.requestCount("/api/invite/get_share_info") == 1, Duration.ofSeconds(20)));
        // Back on the page before the stay is over: the task is not done.
        reopenTasks();
        assertEquals("Go", button("Share for gold").getText().toString());

        button("Share for gold").performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(21));
        reopenTasks();
        String take = activity.getString(R.string.take_reward);
        assertTrue("the stay is over: the reward can be taken", AppHost.runUntil(
                () -> take.contentEquals(button("Share for gold").getText()), Duration.ofSeconds(20)));
        button("Share for gold").performClick();
        assertTrue("the server counted the share's coins", AppHost.runUntil(
                () -> "30".equals(coins()), Duration.ofSeconds(20)));
    }
}
