package com.albevo.player.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.ui.activity.VerCodeLoginActivity1;
import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** Logging in with a phone number and the SMS code that the stand-in server sends to it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SmsLoginTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppHost.start(Duration.ofSeconds(60));
    }

    @Test
    public void theSmsCodeLogsInANewAccountThatTheMeTabShows() {
        String touristUid = AccountManager.getInstance().getUid();
        Activity codeScreen = PhoneLogin.logIn(main, host.backend(), "13800138000");
        assertTrue("the code screen closes on login", codeScreen.isFinishing());
        String uid = AccountManager.getInstance().getUid();
        assertTrue("a new account replaces the tourist " + touristUid, !uid.isEmpty() && !uid.equals(touristUid));

        PhoneLogin.tapText(main.findViewById(R.id.tabIndicator), "Me");
        // The stand-in names a new account "User " and its number.
        String name = "User " + uid.substring(1);
        AppHost.runUntil(() -> name.equals(PhoneLogin.textOf(main, R.id.tvNickname)), Duration.ofSeconds(10));
        assertEquals(name, PhoneLogin.textOf(main, R.id.tvNickname));
    }

    @Test
    public void aCodeOtherThanTheOneSentDoesNotLogIn() {
        String touristUid = AccountManager.getInstance().getUid();
        Activity phoneScreen = Robolectric.buildActivity(VerCodeLoginActivity1.class,
                VerCodeLoginActivity1.createIntent(main)).setup().get();
        phoneScreen.findViewById(R.id.cb_agree).findViewById(R.id.icon).performClick();
        ((EditText) phoneScreen.findViewById(R.id.phone)).setText("13800138001");
        phoneScreen.findViewById(R.id.login).performClick();
        Activity codeScreen = PhoneLogin.next(phoneScreen);
        String sent = host.backend().lastSmsCode("13800138001");
        ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.phoneCode)).getChildAt(0))
                .setText(sent.equals("111111") ? "222222" : "111111");
        codeScreen.findViewById(R.id.login).performClick();
        AppHost.runUntil(codeScreen::isFinishing, Duration.ofSeconds(5));
        assertTrue("the code screen stays", !codeScreen.isFinishing());
        assertEquals("still the tourist", touristUid, AccountManager.getInstance().getUid());
    }
}
