package com.albevo.player.v2.ui.publishv2.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.publishv2.MediaStoreRows;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.dialog.MixProgressDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The screen where several local songs are chosen to be mixed into one work: the device's audio
 * is listed, 2 to 6 songs of at most 360 s in all enable Next, and Next mixes them into one file
 * that goes on to the kebab finally screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PublishFinallyChoiceMusicActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private MediaStoreRows store;
    private int songs;

    @Before
    public void setUp() throws Exception {
        store = MediaStoreRows.readableBy(RuntimeEnvironment.getApplication());
    }

    /**
     * A song of the given seconds of tone as an 8 kHz mono WAV in the app's files, listed with
     * durationMs; a song not readable is one the platform cannot decode.
     */
    private void song(String title, int seconds, long durationMs, boolean readable) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + 16000 * seconds).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000 * seconds).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(16000 * seconds);
        for (int i = 0; i < 8000 * seconds; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".wav");
        Files.write(file.toPath(), b.array());
        // the picker lists the newest first: each song a second older than the one before, so they
        // list in the order the test adds them whatever second the files were written in
        file.setLastModified(1_700_000_000_000L - songs * 1000L);
        store.add(file, title, durationMs, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, "audio/x-wav");
        songs++;
        if (!readable) {
            return;
        }
        // the platform's extractor reads the file's PCM, as it would the WAV on a device
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1);
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format,
                Arrays.copyOfRange(b.array(), 44, b.capacity()));
    }

    /** Opened with the extras an H5 topic page hands on; waits for the songs to be listed. */
    private PublishFinallyChoiceMusicActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishFinallyChoiceMusicActivity.class)
                .putExtra("topicId", "t9").putExtra("h5_callback", "cb").putExtra("default_city_code", "310100")
                .putExtra("default_province_code", "310000");
        PublishFinallyChoiceMusicActivity screen = Robolectric.buildActivity(PublishFinallyChoiceMusicActivity.class, intent)
                .setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == songs, Duration.ofSeconds(10));
        assertEquals(songs, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static void choose(PublishFinallyChoiceMusicActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.body).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoChosenSongsAreMixedIntoOneWorkForTheKebabFinallyScreen() throws Exception {
        song("Morning", 2, 2000, true);
        song("Evening", 3, 3000, true);
        PublishFinallyChoiceMusicActivity screen = open();
        View next = screen.findViewById(R.id.bottomNext);
        choose(screen, 0);
        assertFalse("one song is not a mix", next.isEnabled());
        choose(screen, 1);
        assertTrue(next.isEnabled());

        next.performClick();
        AppHost.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null, Duration.ofSeconds(20));
        shadowOf(Looper.getMainLooper()).idle();
        Intent finallyPage = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no finally page; toast: " + ShadowToast.getTextOfLatestToast(), finallyPage);
        assertEquals(PublishKebabFinallyActivity.class.getName(), finallyPage.getComponent().getClassName());
        ArrayList<EditMediaInfo> works = finallyPage.getParcelableArrayListExtra("audios");
        assertEquals(1, works.size());
        EditMediaInfo work = works.get(0);
        String mixed = screen.getFilesDir() + "/mixs/mix_songs_result.m4a";
        assertEquals(mixed, work.getFrontMedia());
        assertTrue(new File(mixed).length() > 0);
        assertEquals(15, work.getHandleType());
        assertEquals("t9", work.getTopicId());
        assertEquals(screen.getString(R.string.kebab_song_name, "Morning+Eveni"), work.getTitle());
        assertEquals(2, work.getKebabModels().size());
        assertEquals("Evening", work.getKebabModels().get(1).getName());
    }

    @Test
    public void songsOfMoreThanSixMinutesTogetherLeaveNextOffWithATip() throws Exception {
        song("Long", 1, 200_000, true);
        song("Longer", 1, 200_000, true);
        PublishFinallyChoiceMusicActivity screen = open();
        choose(screen, 0);
        assertNull(ShadowToast.getLatestToast());
        choose(screen, 1);
        assertFalse(screen.findViewById(R.id.bottomNext).isEnabled());
        assertEquals(screen.getString(R.string.publish_finally_choice_local_music_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongTheMixCannotReadEndsTheMixWithAMessage() throws Exception {
        song("Fine", 2, 2000, true);
        song("Broken", 2, 2000, false);
        PublishFinallyChoiceMusicActivity screen = open();
        choose(screen, 0);
        choose(screen, 1);
        screen.findViewById(R.id.bottomNext).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof MixProgressDialog);

        AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, Duration.ofSeconds(20));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.publish_finally_mix_songs_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aTappedSongIsPreviewedAndATapAgainPausesIt() throws Exception {
        song("Morning", 2, 2000, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        PublishFinallyChoiceMusicActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("playing once prepared", screen.audioPlayer.isPlaying());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.audioPlayer.isPlaying());
    }
}
