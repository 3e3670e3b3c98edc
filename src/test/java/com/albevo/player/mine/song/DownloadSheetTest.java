package com.albevo.player.mine.song;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albevo.combine.view.MixRewardAdActivity;
import com.albevo.fm.R;
import com.albevo.player.dialog.DownloadDialogFragment;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.feed.list.basic.children.BasicDownload;
import com.albevo.player.v2.ui.main.SignedInTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import adstub.StandInAds;

import java.io.File;
import java.time.Duration;

/**
 * With the server's download sheet switched on, a signed-in user's download ends in the sheet that
 * offers a reward video, as many a day as the server allows; the video watched to its end unlocks
 * the song and counts against the day's videos.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadSheetTest extends SignedInTestBase {

    /** The shown dialog of the network's placeholder video (the app's own pop-ups may show over it meanwhile). */
    private static Dialog adDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && AppHost.viewTree(shown.getWindow().getDecorView()).contains("gdt ad")) {
                return shown;
            }
        }
        return null;
    }

    @Override
    protected void beforeStart() {
        backend.setInitConfig("global_switch", "{\"down_load_has_pop\": true}");
    }

    @After
    public void clearAds() {
        System.clearProperty("stub.ads.gdt.nofill");
    }

    @Test
    public void theRewardVideoAfterADownloadUnlocksTheSongAndCountsAgainstTheDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("stub.ads.gdt.nofill", "false");

        DownloadDialogFragment sheet = download("Road Home");
        String offer = app.getString(R.string.dialog_download_bottom_sheet_complete_reward, 30, 0, 3);
        // the offer takes a tap once the sheet has grown to it (the completed area's click comes at the end of its animation)
        assertTrue("the sheet offers the day's first of three videos", AppHost.runUntil(() -> offer.contentEquals(completedText(sheet))
                && sheet.getView().findViewById(R.id.completedLayout).hasOnClickListeners(), Duration.ofSeconds(20)));
        AppHost.writePng(sheet.getDialog().getWindow().getDecorView(), new File("target/h8/download-sheet.png"));

        int callbacks = backend.requestCount("/ad_platform/callback");
        sheet.getView().findViewById(R.id.completedLayout).performClick();
        Intent started = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (MixRewardAdActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull("the reward video opens", started);
        Robolectric.buildActivity(MixRewardAdActivity.class, started).setup();
        assertTrue("the reward video shows", AppHost.runUntil(() -> adDialog() != null, Duration.ofSeconds(15)));
        // The user watches the video to its end (in the app's time, whatever the machine's load), then closes it.
        long end = SystemClock.uptimeMillis() + StandInAds.VIDEO_MS + 500;
        AppHost.runUntil(() -> SystemClock.uptimeMillis() >= end, Duration.ofSeconds(30));
        adDialog().dismiss();
        assertTrue("the sheet closes on the reward", AppHost.runUntil(() -> !sheet.isAdded(), Duration.ofSeconds(5)));

        DownloadDialogFragment again = download("Road Home");
        String watched = app.getString(R.string.dialog_download_bottom_sheet_has_watch_video);
        assertTrue("the song stays unlocked", AppHost.runUntil(() -> watched.contentEquals(completedText(again)), Duration.ofSeconds(30)));
        again.dismissAllowingStateLoss();
        AppHost.runUntil(() -> !again.isAdded(), Duration.ofSeconds(5));

        // the next sheet reads the day's videos from the server once: the video's reward callback (on a worker) first
        AppHost.runUntil(() -> backend.requestCount("/ad_platform/callback") > callbacks, Duration.ofSeconds(20));
        DownloadDialogFragment next = download("Blue Lantern");
        String second = app.getString(R.string.dialog_download_bottom_sheet_complete_reward, 30, 1, 3);
        assertTrue("the next song's sheet counts the watched video",
                AppHost.runUntil(() -> second.contentEquals(completedText(next)), Duration.ofSeconds(20)));
    }

    /** Taps the song's download button on its feed card and returns the download sheet that opens. */
    private DownloadDialogFragment download(String title) {
        child(feedRow(title), BasicDownload.class).performClick();
        DownloadDialogFragment[] sheet = new DownloadDialogFragment[1];
        assertTrue("the download sheet opens", AppHost.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DownloadDialogFragment && f.isAdded() && f.getView() != null) {
                    sheet[0] = (DownloadDialogFragment) f;
                }
            }
            return sheet[0] != null;
        }, Duration.ofSeconds(10)));
        return sheet[0];
    }

    private static CharSequence completedText(DownloadDialogFragment sheet) {
        return sheet.getView() == null ? "" : ((TextView) sheet.getView().findViewById(R.id.tvCompletedLayout)).getText();
    }
}
