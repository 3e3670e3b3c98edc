package com.albevo.player.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.domain.DomainFacade;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** Editing the signed-in user's profile from the Me tab's edit screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateProfileInfoTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppHost.start(Duration.ofSeconds(60));
        PhoneLogin.logIn(main, host.backend(), "13900139000");
        PhoneLogin.tapText(main.findViewById(R.id.tabIndicator), "Me");
        AppHost.runUntil(() -> PhoneLogin.textOf(main, R.id.tvNickname).startsWith("User "), Duration.ofSeconds(10));
    }

    @Test
    public void aNewNicknameAndSignatureAreSavedAndTheMeTabShowsTheName() {
        main.findViewById(R.id.ivProfileEdit).performClick();
        Activity editScreen = PhoneLogin.next(main);
        assertTrue("the nickname screen saves and closes", save(editScreen, R.id.uiv_nick, "Lin Qiu"));
        assertTrue("the signature screen saves and closes", save(editScreen, R.id.uiv_signature, "River songs"));
        editScreen.finish();

        AppHost.runUntil(() -> "Lin Qiu".equals(PhoneLogin.textOf(main, R.id.tvNickname)), Duration.ofSeconds(10));
        assertEquals("Lin Qiu", PhoneLogin.textOf(main, R.id.tvNickname));
        // The server keeps both: the profile as the Me tab loads it from there.
        ProfileModel saved = DomainFacade.getInstance().getFactory().getProfileService().getProfileDetail().getProfile();
        assertEquals("Lin Qiu", saved.getNickname());
        assertEquals("River songs", saved.getSignature());
    }

    /** Taps the edit screen's row, enters the text on the screen it opens and saves it. */
    private static boolean save(Activity editScreen, int row, String text) {
        editScreen.findViewById(row).performClick();
        Activity textScreen = PhoneLogin.next(editScreen);
        ((EditText) textScreen.findViewById(R.id.et_content)).setText(text);
        textScreen.findViewById(R.id.w_v_right).performClick();
        return AppHost.runUntil(textScreen::isFinishing, Duration.ofSeconds(10));
    }
}
