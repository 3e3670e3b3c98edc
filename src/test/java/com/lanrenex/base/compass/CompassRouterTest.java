package com.lanrenex.base.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.compass.RoutePaths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config4.SchemeRegistrar;

/** Routes of the app's table, opened through the router as the app opens links and pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompassRouterTest {

    @BeforeClass
    public static void registerSchemes() {
        // as the application does when it starts
        new SchemeRegistrar().registerSchemes();
    }

    private static Intent nextStarted(Application app) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anAppLinkOpensItsPageWithTheLinkParametersAndExtras() {
        Application app = RuntimeEnvironment.getApplication();
        new RouteBuilder(app, "albevo://topicDetail?topicId=77&title=spring")
                .withString("title", "set by caller")
                .withInt("from", 3)
                .navigate();

        Intent started = nextStarted(app);
        assertEquals("com.albevo.player.v2.ui.topic.TopicDetailActivity", started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("topicId"));
        assertEquals("the caller's extra wins", "set by caller", started.getStringExtra("title"));
        assertEquals(3, started.getIntExtra("from", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aGuestIsSentToLoginAndThePageOpensAfterTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        new RouteBuilder(app, RoutePaths.MUSICAL_NOTE_CENTER).navigate();

        assertEquals("com.albevo.player.mine.login.ui.activity.LoginSupportActivity",
                nextStarted(app).getComponent().getClassName());
        assertNull(nextStarted(app));

        // what the login page tells the account listeners once the user has logged in
        AccountManager.getInstance2().notifyLogout();
        assertEquals("com.albevo.player.v2.ui.note.MusicalNoteCenterActivity",
                nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void aGuestWhoLeavesTheLoginPageIsNotTakenOnLater() {
        Application app = RuntimeEnvironment.getApplication();
        new RouteBuilder(app, RoutePaths.MUSICAL_NOTE_CENTER).navigate();
        nextStarted(app);

        // what the login page tells the account listeners when the user backs out of it
        AccountManager.getInstance2().notifyLogin();
        AccountManager.getInstance2().notifyLogout();
        assertNull(nextStarted(app));
    }

    @Test
    public void anUnknownPathOrAnEmptyLinkIsReportedAndOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        new RouteBuilder(app, "/noSuchPage").setErrorHandler((request, code) -> codes.add(code)).navigate();
        new RouteBuilder(app, (String) null).setErrorHandler((request, code) -> codes.add(code)).navigate();

        assertEquals(List.of(404, 400), codes);
        assertNull(nextStarted(app));
    }
}
