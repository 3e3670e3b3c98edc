package com.albevo.player.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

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
        AppHost.runUntil(() -> PhoneLogin.textOf(main, R.id.tvNickname).startsWith("User"), Duration.ofSeconds(10));
    }

    @Test
    public void aNewNicknameSignatureAndGenderAreSavedAndTheAvatarTapOpensThePicker() {
        main.findViewById(R.id.ivProfileEdit).performClick();
        Activity editScreen = PhoneLogin.next(main);
        ImageView avatar = editScreen.findViewById(R.id.iv_avatar);
        assertTrue("the user's picture shows, avatar-sized", AppHost.runUntil(() -> avatar.getDrawable() != null, Duration.ofSeconds(10))
                && avatar.getHeight() < editScreen.getWindow().getDecorView().getHeight() / 4);
        assertTrue("the nickname screen saves and closes", save(editScreen, R.id.uiv_nick, "Lin Qiu"));
        assertTrue("the signature screen saves and closes", save(editScreen, R.id.uiv_signature, "River songs"));

        editScreen.findViewById(R.id.uiv_sex).performClick();
        ListView genders = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        genders.performItemClick(genders.getChildAt(1), 1, 1);
        AppHost.runUntil(() -> "2".equals(AccountManager.getInstance().getGender()), Duration.ofSeconds(10));
        assertEquals("the account holds the gender", "2", AccountManager.getInstance().getGender());
        String genderRow = AppHost.viewTree(editScreen.findViewById(R.id.uiv_sex));
        assertTrue("the gender row shows it beside its label", genderRow.contains(editScreen.getString(R.string.gender_female))
                && genderRow.contains(editScreen.getString(R.string.profile_edit_gender_title)));
        assertTrue("the birthday and city rows name themselves", AppHost.viewTree(editScreen.findViewById(R.id.uiv_time)).contains(editScreen.getString(R.string.profile_edit_birthday_title))
                && AppHost.viewTree(editScreen.findViewById(R.id.uiv_city)).contains(editScreen.getString(R.string.profile_edit_city_title)));

        // With the storage permission granted, the avatar tap opens the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editScreen.findViewById(R.id.iv_avatar).performClick();
        AppHost.runUntil(() -> shadowOf(editScreen).peekNextStartedActivity() != null, Duration.ofSeconds(5));
        Intent picker = shadowOf(editScreen).getNextStartedActivity();
        assertTrue("the picker opens", picker != null && picker.getComponent().getClassName().endsWith("BoxingActivity"));
        editScreen.finish();

        AppHost.runUntil(() -> "Lin Qiu".equals(PhoneLogin.textOf(main, R.id.tvNickname)), Duration.ofSeconds(10));
        assertEquals("Lin Qiu", PhoneLogin.textOf(main, R.id.tvNickname));
        // The server keeps them all: the profile as the Me tab loads it from there (off the main thread, as the app does).
        ProfileModel saved = CompletableFuture.supplyAsync(() ->
                DomainFacade.getInstance().getFactory().getProfileService().getProfileDetail().getProfile()).join();
        assertEquals("Lin Qiu", saved.getNickname());
        assertEquals("River songs", saved.getSignature());
        assertEquals("2", saved.getGender());
    }

    /** Taps the edit screen's row, enters the text on the screen it opens and saves it. */
    private static boolean save(Activity editScreen, int row, String text) {
        editScreen.findViewById(row).performClick();
        Activity textScreen = PhoneLogin.next(editScreen);
        ((EditText) textScreen.findViewById(R.id.et_content)).setText(text);
        assertTrue("the text screen's save button says Save", PhoneLogin.tapText(textScreen.getWindow().getDecorView(), "Save"));
        return AppHost.runUntil(textScreen::isFinishing, Duration.ofSeconds(10));
    }
}
