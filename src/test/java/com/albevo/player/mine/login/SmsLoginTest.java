package com.albevo.player.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void onlyTheSentSmsCodeLogsInANewAccountThatTheMeTabShows() {
        String touristUid = AccountManager.getInstance().getUid();
        Activity codeScreen = PhoneLogin.askForCode(main, "13800138000");
        String sent = host.backend().lastSmsCode("13800138000");
        assertEquals("the code screen's button says what it does", "Log in", PhoneLogin.textOf(codeScreen, R.id.login));
        assertEquals("the code field asks for the code", codeScreen.getString(R.string.login_code_error),
                ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.phoneCode)).getChildAt(0)).getHint().toString());
        PhoneLogin.enterCode(codeScreen, sent.equals("111111") ? "222222" : "111111");
        AppHost.runUntil(codeScreen::isFinishing, Duration.ofSeconds(5));
        assertTrue("another code leaves the code screen open", !codeScreen.isFinishing());
        assertEquals("and the user a tourist", touristUid, AccountManager.getInstance().getUid());

        PhoneLogin.enterCode(codeScreen, sent);
        AppHost.runUntil(codeScreen::isFinishing, Duration.ofSeconds(15));
        assertTrue("the code screen closes on login", codeScreen.isFinishing());
        String uid = AccountManager.getInstance().getUid();
        assertTrue("a new account replaces the tourist " + touristUid, !uid.isEmpty() && !uid.equals(touristUid));

        PhoneLogin.tapText(main.findViewById(R.id.tabIndicator), "Me");
        // The stand-in names a new account "User" and its number.
        String name = "User" + uid.substring(1);
        AppHost.runUntil(() -> name.equals(PhoneLogin.textOf(main, R.id.tvNickname)), Duration.ofSeconds(30));
        assertEquals(name, PhoneLogin.textOf(main, R.id.tvNickname));
    }
}
