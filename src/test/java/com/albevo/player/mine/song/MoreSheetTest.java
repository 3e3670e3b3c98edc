package com.albevo.player.mine.song;

import static com.albevo.player.mine.song.FeedScreens.card;
import static com.albevo.player.mine.song.FeedScreens.child;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.dialog.AlarmFragment;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.feed.list.basic.children.BasicTitle;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.manager.RingtoneHelper;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.mine.setting.ui.dialog.TimingStopDialog;
import com.albevo.player.mine.song.songsheet.ui.fragment.AddMusicSongSheetDialogFragment;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.web.ColorRingWebActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A feed card's "more" sheet lists the song's actions, and its colour ring item opens the song's
 * colour ring page that the server names; its add-to-sheet item lists the user's sheets, where a
 * sheet made from the dialog shows and takes the song; its ringtone item saves the song as the
 * phone's ringtone once the user grants it; its "Not interested" drops the song; its share row
 * copies the song's link and shares it to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The test that signs a user in runs last: the class's later starts in the same sandbox showed no
// "Road Home" card after it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MoreSheetTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() {
        main = AppHost.start(Duration.ofSeconds(60));
    }

    @Test
    public void theSheetListsTheSongsActionsOpensItsColourRingAndAddsTheSongToANewSheet() throws Exception {
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.viewTree(sheet()).contains("Sleep timer"), Duration.ofSeconds(10));
        assertNotNull("the more sheet shows", sheet());
        String shown = AppHost.viewTree(sheet());
        for (String item : new String[]{"Add to playlist", "Download", "Set as ringtone",
                "Set as caller tune", "Feedback", "Report", "Sleep timer"}) {
            assertTrue(item + " in " + shown, shown.contains('"' + item + '"'));
        }
        AppHost.writePng(sheet(), new File("target/screens/more-sheet.png"));

        ((View) AppHost.shownText(sheet(), "Set as caller tune").getParent()).performClick();
        AppHost.runUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull("the colour ring page opens", page);
        assertEquals(ColorRingWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getStringExtra("web_url")).contains("/media/ring/"));

        // the add-to-sheet item lists a signed-in user's sheets; a sheet made from it takes the song
        PhoneLogin.logIn(main, host.backend(), "13300133011");
        // its report item lists the reasons for reporting a song
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.shownText(sheet(), "Report") != null, Duration.ofSeconds(10));
        ((View) AppHost.shownText(sheet(), "Report").getParent()).performClick();
        Activity report = PhoneLogin.next(main);
        assertTrue("a song's reasons", AppHost.runUntil(() -> AppHost.shownText(report.getWindow().getDecorView(), "Wrong title or singer") != null, Duration.ofSeconds(10)));
        // the chosen reason goes to the general report, with the song's code and a song's report type (4)
        View reason = AppHost.shownText(report.getWindow().getDecorView(), "Wrong title or singer");
        ((ListView) reason.getParent()).performItemClick(reason, 2, 2);
        PhoneLogin.tapText(report.getWindow().getDecorView(), report.getString(R.string.confirm));
        AppHost.runUntil(() -> !host.backend().reports().isEmpty(), Duration.ofSeconds(10));
        Map<String, String> sent = host.backend().reports().get(0);
        assertEquals(List.of("/ReportV1/report", "m0002", "4", "3"), List.of(sent.get("path"), sent.get("outer_id"), sent.get("report_type"), sent.get("type")));
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.shownText(sheet(), "Add to playlist") != null, Duration.ofSeconds(10));
        ((View) AppHost.shownText(sheet(), "Add to playlist").getParent()).performClick();
        AppHost.runUntil(() -> addDialog() != null, Duration.ofSeconds(10));
        AddMusicSongSheetDialogFragment dialog = addDialog();
        assertNotNull("the add-to-sheet dialog shows", dialog);

        // a new sheet made from the dialog joins its list
        dialog.getView().findViewById(R.id.newSongSheet).performClick();
        Activity create = PhoneLogin.next(main);
        ((EditText) create.findViewById(R.id.et_content)).setText("Road trip");
        shadowOf(create).clickMenuItem(R.id.item_complete);
        View dialogRoot = dialog.getDialog().getWindow().getDecorView();
        AppHost.runUntil(() -> laidOut(dialogRoot, "Road trip") != null, Duration.ofSeconds(10));
        AppHost.writePng(dialogRoot, new File("target/screens/add-to-sheet.png"));
        View row = laidOut(dialogRoot, "Road trip");
        assertNotNull("the dialog lists the sheet: " + AppHost.viewTree(dialogRoot), row);

        AppHost.listRow(row).performClick();
        AppHost.runUntil(() -> host.backend().sheetSongTitles("Road trip").contains("Road Home"), Duration.ofSeconds(10));
        assertEquals(List.of("Road Home"), host.backend().sheetSongTitles("Road trip"));
    }

    private AddMusicSongSheetDialogFragment addDialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddMusicSongSheetDialogFragment && fragment.getView() != null) {
                return (AddMusicSongSheetDialogFragment) fragment;
            }
        }
        return null;
    }

    /** The shown text view under root with the given text, laid out with a height, or null. */
    private static View laidOut(View root, String text) {
        View found = AppHost.shownText(root, text);
        return found != null && found.getHeight() > 0 ? found : null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRingtoneItemSetsTheSongAsThePhonesRingtoneOnceTheUserGrantsIt() throws Exception {
        Application app = main.getApplication();
        // The device lets no app change its settings until the user allows it.
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.shownText(sheet(), "Set as ringtone") != null, Duration.ofSeconds(10));
        ((View) AppHost.shownText(sheet(), "Set as ringtone").getParent()).performClick();
        AppHost.runUntil(() -> alarmSheet() != null, Duration.ofSeconds(5));
        assertNotNull("the ringtone sheet shows", alarmSheet());
        AppHost.writePng(alarmSheet().getDialog().getWindow().getDecorView(), new File("target/screens/ringtone-sheet.png"));

        // The user taps "phone", agrees to the app's explanation and grants storage in the system's prompt.
        PhoneLogin.tapText(alarmSheet().getView(), app.getString(R.string.alarm_set_phone));
        PhoneLogin.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.foundation_permission_apply));
        PermissionActivity prompt = PhoneLogin.next(main);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        prompt.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE_PERMISSIONS, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The app sends the user to the system's page that lets it change settings; the user allows it and taps again.
        AppHost.runUntil(() -> false, Duration.ofSeconds(3));
        List<String> opened = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            opened.add(next.getAction());
        }
        assertTrue(String.valueOf(opened), opened.contains(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PhoneLogin.tapText(alarmSheet().getView(), app.getString(R.string.alarm_set_phone));

        assertTrue("the app tells the ringtone is set", AppHost.runUntil(
                () -> ShadowToast.showedToast("设置来电铃声成功！"), Duration.ofSeconds(10)));
        // The downloaded song is stored in the phone's media store as a ringtone of its own type,
        // with its bytes, and that row is the default ringtone.
        File[] saved = new File(RingtoneHelper.RINGTONE_DIR).listFiles();
        assertEquals("the song is saved with the ringtones", 1, saved.length);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = app.getContentResolver().query(ringtone, new String[]{MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Audio.Media.IS_RINGTONE}, null, null, null);
             InputStream bytes = app.getContentResolver().openInputStream(ringtone)) {
            assertTrue("the default ringtone is a stored row: " + ringtone, row.moveToFirst());
            assertEquals("audio/x-wav", row.getString(0));
            assertEquals(1, row.getInt(1));
            assertArrayEquals(Files.readAllBytes(saved[0].toPath()), bytes.readAllBytes());
        }
        AppHost.runUntil(() -> alarmSheet() == null, Duration.ofSeconds(5));
    }

    /** The sheet's timer item opens the sleep timer; an option and its confirm button set the timer, "Off" ends it. */
    @Test
    public void theItemTimingStopSetsASleepTimer() throws Exception {
        setTimer("Sleep timer", main.getString(R.string.some_minutes, "30"));
        assertTrue("the sleep timer runs", LocalSettingHelper.isTimingStopActive());
        // The item tells the running timer's end; off again, as the other tests read its plain title.
        setTimer("Sleep timer (" + LocalSettingHelper.getRemainingTimeText() + ")", main.getString(R.string.close));
        assertFalse("the sleep timer is off", LocalSettingHelper.isTimingStopActive());
    }

    /** Opens the timer from the card's more sheet through its item, picks the option and confirms it. */
    private void setTimer(String item, String option) throws Exception {
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.shownText(sheet(), item) != null, Duration.ofSeconds(10));
        assertNotNull(item + " in " + (sheet() == null ? null : AppHost.viewTree(sheet())), AppHost.shownText(sheet(), item));
        ((View) AppHost.shownText(sheet(), item).getParent()).performClick();
        AppHost.runUntil(() -> timerSheet() != null, Duration.ofSeconds(5));
        assertNotNull("the timer sheet shows", timerSheet());
        View timer = timerSheet().getDialog().getWindow().getDecorView();
        AppHost.writePng(timer, new File("target/screens/timer-sheet.png"));
        View row = laidOut(timer, option);
        assertNotNull("the timer lists " + option + ": " + AppHost.viewTree(timer), row);
        ((View) row.getParent()).performClick();
        View confirm = laidOut(timer, main.getString(R.string.confirm));
        assertNotNull("the timer's confirm button has its word: " + AppHost.viewTree(timer), confirm);
        confirm.performClick();
        AppHost.runUntil(() -> timerSheet() == null, Duration.ofSeconds(5));
    }

    private TimingStopDialog timerSheet() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimingStopDialog && fragment.getView() != null) {
                return (TimingStopDialog) fragment;
            }
        }
        return null;
    }

    private AlarmFragment alarmSheet() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlarmFragment && fragment.getView() != null) {
                return (AlarmFragment) fragment;
            }
        }
        return null;
    }

    /** The sheet's "Not interested" tells the server and drops the song's card from the feed. */
    @Test
    public void theNotInterestedItemDropsTheSongFromTheFeed() throws Exception {
        child(card(main, "Spring River Night"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.shownText(sheet(), "Not interested") != null, Duration.ofSeconds(10));
        AppHost.shownText(sheet(), "Not interested").performClick();
        assertTrue("the server hears of it", AppHost.runUntil(() -> host.backend().hatedTitles().contains("Spring River Night"),
                Duration.ofSeconds(10)));
        assertTrue("the card leaves the feed", AppHost.runUntil(() -> AppHost.findView(main.getWindow().getDecorView(),
                BasicTitle.class, title -> "Spring River Night".contentEquals(title.getText())) == null, Duration.ofSeconds(5)));
    }

    /**
     * The sheet's share row: "copy link" puts the song's share address on the clipboard and leaves
     * the sheet open; a share to WeChat, installed on the device, hands the song's address to
     * WeChat, closes the sheet and answers the app's share listener.
     */
    @Test
    public void theShareRowCopiesTheSongsLinkAndSharesThroughTheShareService() throws Exception {
        child(card(main, "Road Home"), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> sheet() != null && AppHost.viewTree(sheet()).contains("Sleep timer"), Duration.ofSeconds(10));
        assertNotNull("the more sheet shows", sheet());
        // The user scrolls the sheet to its share row, under the functions.
        RecyclerView list = sheet().findViewById(R.id.rv_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> sheet().findViewById(R.id.tv_copy) != null, Duration.ofSeconds(2));
        View copy = sheet().findViewById(R.id.tv_copy);
        assertTrue("the share row shows", copy != null && copy.isShown());
        AppHost.writePng(sheet(), new File("target/h8/share-row.png"));

        copy.performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertTrue("the clipboard holds the song's share address: " + clipboard.getPrimaryClip(),
                clipboard.getPrimaryClip() != null
                        && clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/m0002"));
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        assertNotNull("copying leaves the sheet open", sheet());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        sheet().findViewById(R.id.tv_wx).performClick();
        assertTrue("the share closes the sheet", AppHost.runUntil(() -> sheet() == null, Duration.ofSeconds(5)));
        Intent shared = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertTrue(String.valueOf(shared.getExtras()), shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/m0002"));
        // the share's success path runs: updateMusicState tells the server the song was shared
        assertTrue("the share's result reaches the app", AppHost.runUntil(() -> host.backend().requestCount("/music/ShareSuccess") == 1,
                Duration.ofSeconds(10)));
        assertEquals("sharing does not take back the song's like", 0, host.backend().requestCount("/music/dislike"));
    }

    private View sheet() {
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(RouteMoreFragment.TAG);
        return fragment == null || fragment.getDialog() == null ? null : fragment.getDialog().getWindow().getDecorView();
    }
}
