package com.albevo.player.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.albevo.player.host.AppHost;
import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.main.preview.RewardQuitDialog;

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
 * A new user in the hobby guide's group "rule_a" (the start-up config says so) gets the guide with
 * the server's music styles before the main screen; back on the main screen, the back key asks
 * the user to stay for the coins still to earn today.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NewUserStartTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void theHobbyGuideOpensFirstAndTheBackKeyAsksToStay() {
        host.backend().setInitConfig("user_info_collect_ab", "\"rule_a\"");
        PortalActivity main = AppHost.start(Duration.ofSeconds(20));

        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (guide != null && !UserHobbyGuideActivity.class.getName().equals(guide.getComponent().getClassName())) {
            guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the hobby guide opens", guide);
        OptionsForNewUserModel options = (OptionsForNewUserModel) guide.getSerializableExtra("key_data");
        assertEquals("with the stand-in's styles", 4, OptionsForNewUserModel.toGuideModel(options).size());

        // The user picks a style and commits; the commit tells the main screen to go on.
        UserHobbyGuideActivity screen = Robolectric.buildActivity(UserHobbyGuideActivity.class, guide).setup().get();
        AppHost.shownText(screen.getWindow().getDecorView(), "Pop").performClick();
        AppHost.shownText(screen.getWindow().getDecorView(), "Complete").performClick();
        assertTrue("then the main screen shows", AppHost.runUntil(() -> AppHost.tabsShowing(main), Duration.ofSeconds(30)));

        main.onBackPressed();
        AppHost.runUntil(() -> AppHost.shownDialog(RewardQuitDialog.class::isInstance) != null, Duration.ofSeconds(10));
        Dialog stay = AppHost.shownDialog(RewardQuitDialog.class::isInstance);
        assertTrue("the back key shows the reward quit dialog", stay instanceof RewardQuitDialog && stay.isShowing());
        assertNotNull("with the coins of today's tasks", AppHost.shownText(stay.getWindow().getDecorView(), "Coins still to earn today +130"));
    }
}
