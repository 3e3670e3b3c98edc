package com.albevo.player.v2.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.PopupWindow;

import com.albevo.fm.R;

import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.binder.KYPlayerService;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.upgrade.AppUpgradeDialog;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.task.tabpage.TaskTabPageManager;
import com.albevo.player.v2.utils.redpoint.RedPointManager;
import com.albevo.player.v2.widget.redpacket.RedPacketScheduler;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The staged start-up work that PortalActivity runs once the main screen is first drawn: each step
 * leaves its mark in the process; the top pop-up's Go opens the tab its link names; the upgrade
 * check offers a version above the installed one, and not the installed one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartupTasksTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void stagedTasksRunAfterTheFirstDraw() throws IOException {
        PortalActivity activity = AppHost.start(Duration.ofSeconds(60));
        assertTrue("the main screen shows its tabs", AppHost.tabsShowing(activity));
        // DelayedCleanup, the last step checked here, is posted 10 s after the first draw (app time: later in
        // wall time on a loaded machine); the top pop-up and the shortcuts come from the server.
        Application app = RuntimeEnvironment.getApplication();
        AppHost.runUntil(() -> PersistentManager.getInstance().get(AppStateSpPersistent.class).getLastVersionCode() == 5021023
                && shadowOf(app).getLatestPopupWindow() != null
                && app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size() == 2, Duration.ofSeconds(60));
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue("CoreSettings starts the player service: " + started,
                started.contains(KYPlayerService.class.getName()));
        assertNotNull("HighPrioritySettings puts the red packet on the main screen",
                RedPacketScheduler.INSTANCE.getMainController());
        assertTrue("MainTaskSettings registers the task red dot", RedPointManager.isRegistered("MainTask"));
        for (String name : TaskTabPageManager.tabPageConfig.getTabNames()) {
            assertTrue("a red dot for task tab " + name, RedPointManager.isRegistered(name));
        }
        assertEquals("DelayedCleanup stores this version code", 5021023,
                PersistentManager.getInstance().get(AppStateSpPersistent.class).getLastVersionCode());

        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue("LaunchTaskSetting shows the stand-in's top pop-up", pop != null && pop.isShowing()
                && AppHost.shownText(pop.getContentView(), "Welcome") != null);
        // Its Go opens the tab its link ("/task") names, as the system hands the main screen its new intent.
        shadowOf(app).clearNextStartedActivities();
        assertTrue("the pop-up shows Go", PhoneLogin.tapText(pop.getContentView(), "Go"));
        Intent toTab = shadowOf(app).getNextStartedActivity();
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ClassParameter.from(Intent.class, toTab));
        assertTrue("Go lands on the Tasks tab", AppHost.runUntil(() -> "task".equals(activity.getTabKey()), Duration.ofSeconds(5)));
        List<String> shortcuts = new ArrayList<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            shortcuts.add(shortcut.getId() + " " + shortcut.getIntent().getData());
        }
        assertEquals("DelayedCleanup puts the stand-in's desktop shortcuts on the icon",
                List.of("search albevo://search", "task albevo://task"), shortcuts);

        // DelayedSettings, 20 s after the first draw: heart beat, network probes and upgrade check.
        AppHost.runUntil(() -> host.backend().requestCount("/media/image/probe.png") > 0 && host.backend().requestCount("/heart_beat/do") > 0
                && AppHost.shownDialog(AppUpgradeDialog.class::isInstance) != null, Duration.ofSeconds(60));
        assertEquals("the heart beat goes out once", 1, host.backend().requestCount("/heart_beat/do"));
        assertEquals("it carries the tourist token once", 1, host.backend().lastHeader("/heart_beat/do", "tourist-token").size());
        assertTrue("TrackNetWork probes the address that /Home/NetworkProbes names",
                host.backend().requestCount("/media/image/probe.png") > 0);
        Dialog upgrade = AppHost.shownDialog(AppUpgradeDialog.class::isInstance);
        assertTrue("the stand-in's newer version is offered", upgrade instanceof AppUpgradeDialog && upgrade.isShowing()
                && AppHost.shownText(upgrade.getWindow().getDecorView(), "New version 5.21.24\nFaster start and fixes") != null);
        AppHost.shownText(upgrade.getWindow().getDecorView(), activity.getString(R.string.upgrade_next_time)).performClick();
        assertFalse("next time closes it", upgrade.isShowing());
        assertTrue("and keeps when it was put off",
                PersistentManager.getInstance().get(AppConfigPersistent.class).getAppUpgradeClickNextTipTime() > 0);
        // The offer again: its "Update now" hands the system the download's address, which the stand-in serves.
        upgrade.show();
        shadowOf(app).clearNextStartedActivities();
        AppHost.shownText(upgrade.getWindow().getDecorView(), activity.getString(R.string.upgrade_now)).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        HttpURLConnection apk = (HttpURLConnection) new URL(download.getDataString()).openConnection();
        assertEquals("the download " + download.getDataString() + " is served", 200, apk.getResponseCode());
    }

    @Test
    public void theInstalledVersionIsNoUpgrade() {
        host.backend().setUpgradeOffer(5021023, "5.21.23");
        AppHost.start(Duration.ofSeconds(60));
        // DelayedSettings asks for the offer 20 s after the first draw; the answer comes on a worker.
        assertTrue(AppHost.runUntil(() -> host.backend().requestCount("/Tactics/GetAppUpgradeTactics") > 0, Duration.ofSeconds(60)));
        AppHost.runUntil(() -> false, Duration.ofSeconds(3));
        assertNull("the app's own version is not offered", AppHost.shownDialog(AppUpgradeDialog.class::isInstance));
    }
}
