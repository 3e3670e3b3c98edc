package com.albevo.player.v2.ui.publishv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.cutmusicv2.CutMusicV2Activity;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.lyrics.IdentifyLyricsDialog;
import com.albevo.player.v2.ui.publishv2.lyrics.add.AddLyricsActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;
import com.albevo.player.v2.ui.publishv2.v3.PublishWorkModel;
import com.albevo.player.v2.widget.checkbox.KyCheckBox;
import com.google.android.material.slider.RangeSlider;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.publish.db.PublishDraft;

/**
 * A local audio file chosen for a single publish is cut on the edit screen's cut screen and given
 * lyrics (recognition finds none for it, so the user writes them), and the cut piece with its
 * lyrics is what the background publish uploads to the stand-in's object store and saves as the
 * work on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutAndPublishTest extends PublishTestBase {

    @Test
    public void aLocalAudioFileIsCutGivenLyricsAndPublished() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137011");
        File audio = new File(main.getFilesDir(), "long-take.wav");
        byte[] pcm = tone(4);
        Files.write(audio.toPath(), wav(pcm));
        // The edit screen previews the audio in the platform's player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));

        PublishSingleWorkActivity publishScreen = Robolectric.buildActivity(PublishSingleWorkActivity.class,
                PublishSingleWorkActivity.createIntent(main, localAudio(audio, "long-take", null))).setup().get();
        // the create-together box shows only as the server's switch turns it on, and then checked
        assertTrue("the create-together box is hidden or checked", !publishScreen.findViewById(R.id.ll_switch).isShown()
                || ((KyCheckBox) publishScreen.findViewById(R.id.cb_right)).isChecked());

        // preview -> edit screen -> cut: seconds 1 to 3 of the 4
        publishScreen.findViewById(R.id.preview).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(publishScreen).getNextStartedActivityForResult();
        PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class, toEdit.intent).setup().get();
        edit.findViewById(R.id.cutMusic).performClick();
        ShadowActivity.IntentForResult toCut = shadowOf(edit).getNextStartedActivityForResult();
        CutMusicV2Activity cut = Robolectric.buildActivity(CutMusicV2Activity.class, toCut.intent).setup().get();
        RangeSlider slider = cut.findViewById(R.id.range_slider);
        slider.setValues(1f, 3f);
        cut.findViewById(R.id.tv_confirm).performClick();
        AppHost.runUntil(cut::isFinishing, Duration.ofSeconds(10));
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        shadowOf(edit).receiveResult(toCut.intent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());

        // lyrics: the server's recognition knows no lyrics for the piece, the button then offers to add them
        TextView lyricsButton = edit.findViewById(R.id.identifyLyrics);
        assertEquals("the server's switch shows the lyrics button", View.VISIBLE, lyricsButton.getVisibility());
        lyricsButton.performClick();
        String addLyrics = edit.getString(R.string.add_lyrics);
        AppHost.runUntil(() -> addLyrics.contentEquals(lyricsButton.getText()), Duration.ofSeconds(20));
        assertEquals(addLyrics, lyricsButton.getText().toString());
        // the recognition's dialog offers to add them: the user taps its button (the login's own screens
        // started for a result before are passed over)
        DialogFragment lyricsDialog = (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(IdentifyLyricsDialog.class.getSimpleName());
        AppHost.writePng(edit, new File("target/publish/lyrics-not-found.png"));
        lyricsDialog.requireView().findViewById(R.id.btnAddLyrics).performClick();
        ShadowActivity.IntentForResult toLyrics = shadowOf(edit).getNextStartedActivityForResult();
        StringBuilder started = new StringBuilder();
        while (toLyrics != null && !AddLyricsActivity.class.getName().equals(toLyrics.intent.getComponent().getClassName())) {
            started.append(toLyrics.intent).append(' ');
            toLyrics = shadowOf(edit).getNextStartedActivityForResult();
        }
        assertNotNull("the dialog opens the add-lyrics screen; started: " + started, toLyrics);
        AddLyricsActivity lyrics = Robolectric.buildActivity(AddLyricsActivity.class, toLyrics.intent).setup().get();
        ((EditText) lyrics.findViewById(R.id.etContent)).setText("Rising tone\nSecond line");
        AppHost.writePng(lyrics, new File("target/publish/add-lyrics.png"));
        lyrics.findViewById(R.id.next).performClick();
        AppHost.runUntil(lyrics::isFinishing, Duration.ofSeconds(20));
        shadowOf(edit).receiveResult(toLyrics.intent, shadowOf(lyrics).getResultCode(), shadowOf(lyrics).getResultIntent());
        assertEquals(edit.getString(R.string.edit_lyrics), lyricsButton.getText().toString());

        // done editing: back to the publish screen, which publishes through the main screen
        edit.findViewById(R.id.next).performClick();
        AppHost.runUntil(edit::isFinishing, Duration.ofSeconds(10));
        shadowOf(publishScreen).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        String code = publish(main, publishScreen);

        // the piece went up twice: for the recognition and for the work
        List<byte[]> uploaded = backend.storedObjects("/standin/publish/audio/");
        assertEquals(2, uploaded.size());
        for (byte[] upload : uploaded) {
            assertArrayEquals("the upload is seconds 1 to 3 of the file", wav(Arrays.copyOfRange(pcm, 8000 * 2, 8000 * 2 * 3)),
                    upload);
        }
        MusicItem item = DraftCache.getInstance().getFeedModel(code);
        assertEquals("long-take", backend.musicTitle(item.getMusicCode()));
        String stored = backend.musicLyrics(item.getMusicCode());
        assertTrue("the work has the written lyrics: " + stored, stored.contains("]Rising tone\n") && stored.contains("]Second line\n"));
    }

    /** The publish info of one local audio file as the local audio list makes it for the single publish screen. */
    static EditMediaInfo localAudio(File audio, String title, String recommendPublishId) {
        EditMediaInfo info = EditMediaInfo.create(audio.getPath(), AccountManager.getInstance().getAvatar(), null, 0,
                title, audio.getPath(), "4000");
        info.setHandleType(3);
        info.setSource(PublishHelperPresenter.getSourceType(3));
        info.setRecommendPublishId(recommendPublishId);
        return info;
    }

    /**
     * Ticks the agreement and taps publish on the publish screen, hands its route to the main
     * screen and waits for the draft's background publish to finish; returns the draft's code.
     */
    static String publish(PortalActivity main, PublishSingleWorkActivity publishScreen) {
        ((KyCheckBox) publishScreen.findViewById(R.id.cb_agree)).setChecked(true);
        PublishDraft[] created = new PublishDraft[1];
        LiveMirror.getInstance().observeForever("event_publish_work_create_draft", PublishWorkModel.class,
                m -> created[0] = m.getDrafts().get(0));
        TextView publishButton = publishScreen.findViewById(R.id.bottomNext);
        assertTrue("the publish button shows its word", publishButton.isShown() && publishButton.getHeight() > 0
                && publishButton.getText().length() > 0);
        publishButton.performClick();
        Intent toMain = shadowOf(publishScreen).getNextStartedActivity();
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, toMain));
        AppHost.runUntil(() -> created[0] != null, Duration.ofSeconds(10));
        assertNotNull("a draft is created", created[0]);
        String code = created[0].getCode();
        AppHost.runUntil(() -> draft(code).getStatus() == 2, Duration.ofSeconds(60));
        assertEquals("draft status (" + draft(code).getShowError() + ")", 2, draft(code).getStatus());
        return code;
    }

    private static PublishDraft draft(String code) {
        return DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(code);
    }

    /** Mono 8 kHz 16-bit PCM of a rising tone, so that each second differs. */
    static byte[] tone(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(8000 * 2 * seconds).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8000 * seconds; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * (200 + i / 40) * i / 8000.0)));
        }
        return b.array();
    }

    static byte[] wav(byte[] pcm) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }
}
