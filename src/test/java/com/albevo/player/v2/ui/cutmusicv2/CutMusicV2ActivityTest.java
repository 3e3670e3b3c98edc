package com.albevo.player.v2.ui.cutmusicv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.google.android.material.slider.RangeSlider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The cut screen's failures: a file the audio engine cannot read closes the screen with the
 * wrong-media toast and no result; a stretch with nothing in it leaves the screen open with the
 * same toast and no result.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CutMusicV2ActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anUnreadableFileClosesTheScreen() throws Exception {
        File notAudio = new File(context.getFilesDir(), "notes.wav");
        Files.write(notAudio.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));

        CutMusicV2Activity cut = open(notAudio);

        assertTrue(cut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
        assertEquals(context.getString(R.string.publish_finally_cut_music_wrong_media), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyStretchIsNotCut() throws Exception {
        File audio = new File(context.getFilesDir(), "take.wav");
        ByteBuffer b = ByteBuffer.allocate(44 + 16000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000 * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(16000 * 2);
        Files.write(audio.toPath(), b.array());

        CutMusicV2Activity cut = open(audio);
        ((RangeSlider) cut.findViewById(R.id.range_slider)).setValues(1f, 1f);
        cut.findViewById(R.id.tv_confirm).performClick();
        AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, Duration.ofSeconds(10));

        assertEquals(context.getString(R.string.publish_finally_cut_music_wrong_media), ShadowToast.getTextOfLatestToast());
        assertFalse(cut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
        // the user leaves by the back control, which shows
        assertTrue(cut.findViewById(R.id.iv_back).getHeight() > 0 && cut.findViewById(R.id.iv_back).performClick() && cut.isFinishing());
    }

    private CutMusicV2Activity open(File audio) {
        return Robolectric.buildActivity(CutMusicV2Activity.class, CutMusicV2Activity.createIntent(context, audio.getPath()))
                .setup().get();
    }
}
