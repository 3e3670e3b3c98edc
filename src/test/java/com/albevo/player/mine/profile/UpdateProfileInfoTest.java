package com.albevo.player.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
    public void aNewNicknameSignatureAndGenderAreSavedAndTheAvatarTapOpensThePicker() throws Exception {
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

        // The city picker's locate offers the user's located city; picking it saves it.
        editScreen.findViewById(R.id.uiv_city).performClick();
        ListView cities = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue("the located city is offered", AppHost.runUntil(() -> cities.getCount() > 0, Duration.ofSeconds(10)));
        cities.performItemClick(null, 0, 0);

        // With the storage permission granted, the avatar tap opens the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editScreen.findViewById(R.id.iv_avatar).performClick();
        AppHost.runUntil(() -> shadowOf(editScreen).peekNextStartedActivity() != null, Duration.ofSeconds(5));
        Intent picker = shadowOf(editScreen).getNextStartedActivity();
        assertTrue("the picker opens", picker != null && picker.getComponent().getClassName().endsWith("BoxingActivity"));
        File picture = new File(editScreen.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>(List.of(new ImageMedia("1", picture.getAbsolutePath(), picture.length())));
        shadowOf(editScreen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        AppHost.runUntil(() -> String.valueOf(AccountManager.getInstance().getAvatar()).contains("/media/upload/"), Duration.ofSeconds(20));
        editScreen.finish();

        AppHost.runUntil(() -> "Lin Qiu".equals(PhoneLogin.textOf(main, R.id.tvNickname)), Duration.ofSeconds(10));
        assertEquals("Lin Qiu", PhoneLogin.textOf(main, R.id.tvNickname));
        // The server keeps them all: the profile as the Me tab loads it from there (off the main thread, as the app does).
        ProfileModel saved = AppHost.off(() ->
                DomainFacade.getInstance().getFactory().getProfileService().getProfileDetail().getProfile());
        assertEquals("Lin Qiu", saved.getNickname());
        assertEquals("River songs", saved.getSignature());
        assertEquals("2", saved.getGender());
        assertEquals("Hangzhou", saved.getCity());
        assertTrue("the picked picture is the avatar", saved.getAvatarSmall().contains("/media/upload/"));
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
