package com.albevo.player.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.albevo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A switch of the settings screen keeps what the user set when the screen is made again (the app restarted: SettingsRestartTest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppHost.start(Duration.ofSeconds(60));
    }

    @Test
    public void theLockScreenSwitchTurnedOffStaysOffWhenTheScreenIsRecreated() {
        // The user has let the app draw over other apps; without it the screen turns the switch off.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SwitchButton lock = lockSwitch(screen.get());
        assertTrue("on by default", lock.isChecked());
        lock.performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        assertFalse("the tap turns it off", lock.isChecked());

        screen.recreate();
        assertFalse("the new screen reads it back", lockSwitch(screen.get()).isChecked());
    }

    @Test
    public void logOutEndsTheSessionOnTheServer() {
        PhoneLogin.logIn(main, host.backend(), "13600136001");
        String uid = AccountManager.getInstance().getUid();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.btn_logout).performClick();
        assertSessionEnded(screen.getString(R.string.logout_account_success));
        assertFalse("the server's session ended", host.backend().signedIn(uid));
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() {
        PhoneLogin.logIn(main, host.backend(), "13600136002");
        String uid = AccountManager.getInstance().getUid();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.feedBackNew).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_background).performClick();
        assertSessionEnded(screen.getString(R.string.destroy_account_success));
        assertFalse("the server removed the account", host.backend().hasAccount(uid));
    }

    /** The screen tells of the ended session with its toast, and the app is logged out. */
    private static void assertSessionEnded(String toast) {
        AppHost.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse("the app is logged out", AccountManager.getInstance().getLoginType() == 1);
    }

    private static SwitchButton lockSwitch(SettingsActivity screen) {
        String name = screen.getString(R.string.local_setting_lock);
        View[] row = new View[1];
        AppHost.runUntil(() -> (row[0] = AppHost.shownText(screen.getWindow().getDecorView(), name)) != null, Duration.ofSeconds(10));
        assertNotNull("the settings screen lists " + name, row[0]);
        View view = row[0];
        while (!(view instanceof ItemView)) {
            view = (View) view.getParent();
        }
        return ((ItemView) view).getSwitchButton();
    }
}
