package com.albevo.player.main.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.search.ui.activity.SearchHostActivity;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.ui.activity.AcapellaProActivity;
import com.albevo.player.main.sing.ui.activity.FollowSingGenerateActivity;
import com.albevo.player.main.sing.ui.activity.FollowSingRecordActivity;
import com.albevo.player.main.sing.ui.activity.SearchBgmListActivity;
import com.albevo.player.main.sing.ui.adapter.AcapellaProAdapter;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.publishv2.PublishEditActivity;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.entrance.PublishEntranceActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;
import com.albevo.search.SearchResources;
import com.albevo.search.SearchView;
import com.lanrenex.domain.DomainFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import feed.FeedPage;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singing over a backing track: the acapella screen (/extract/acapella) lists the stand-in's songs
 * (/Discover/FeedPage) as cards with their title and lyrics, and a card records a take once the
 * microphone is allowed and hands it to the publish editor; the follow-sing record screen gets a
 * song ready to sing (from its link or a song card's own song), records a take over it and opens the generate screen with the song's lyrics,
 * whose mix goes to the publish screen; the
 * publish entrance's sing-along tab lists the songs to sing over; the search in acapella mode lists the
 * backing tracks whose title holds the words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingTest extends PublishTestBase {

    @Test
    public void theAcapellaScreenListsTheBackingTracksAndTheRecordScreenGetsASongReady() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137021");
        // The platform's player previews the backing tracks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));

        AcapellaProActivity acapella = open("albevo://extract/acapella", AcapellaProActivity.class);
        RecyclerView cards = acapella.findViewById(R.id.recyclerView);
        AppHost.runUntil(() -> cards.getAdapter().getItemCount() > 0, Duration.ofSeconds(10));

        assertTrue("the acapella screen lists backing tracks", cards.getAdapter().getItemCount() > 0);
        BgmModel first = ((AcapellaProAdapter) cards.getAdapter()).getItems().get(0);
        assertEquals(backend.musicTitle(first.getCode()), first.getTitle());
        AppHost.runUntil(() -> AppHost.shownText(acapella.getWindow().getDecorView(), first.getTitle()) != null,
                Duration.ofSeconds(5));
        assertNotNull("its card shows the title", AppHost.shownText(acapella.getWindow().getDecorView(), first.getTitle()));
        assertTrue("and its record button", cards.getChildAt(0).findViewById(R.id.btnAcapella).getWidth() > 0);
        assertWords("and its lyrics", cards.getChildAt(0).findViewById(R.id.lrcView));
        assertTrue("and its singer's gender", cards.getChildAt(0).findViewById(R.id.ivSex).getWidth() > 0);
        AppHost.writePng(acapella, new File("target/publish/acapella.png"));
        // The card's record button asks for the microphone: a user who says not now records nothing
        microphone();
        View card = cards.getChildAt(0);
        View retryControl = card.findViewById(R.id.tvRetry);
        card.findViewById(R.id.btnAcapella).performClick();
        PhoneLogin.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), acapella.getString(R.string.foundation_permission_tip_cancel));
        assertFalse("refused, nothing records", AppHost.runUntil(retryControl::isShown, Duration.ofMillis(500)));
        // once the microphone is allowed, a take records, its length running on the card
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        card.findViewById(R.id.btnAcapella).performClick();
        assertTrue("allowed, the take records", retryControl.isShown());
        // its retry control asks before it discards the take; kept, the take goes on
        retryControl.performClick();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull("the retry dialog asks: " + AppHost.viewTree(retry.getWindow().getDecorView()),
                AppHost.shownText(retry.getWindow().getDecorView(), acapella.getString(R.string.follow_sing_record_reset_title)));
        PhoneLogin.tapText(retry.getWindow().getDecorView(), acapella.getString(R.string.follow_sing_record_reset_cancel));
        TextView length = card.findViewById(R.id.tvDuration);
        AppHost.runUntil(() -> length.getText().toString().compareTo("00:05") >= 0, Duration.ofSeconds(20));
        AppHost.writePng(acapella, new File("target/publish/acapella-recording.png"));
        // finished after five seconds, the take goes to the publish editor
        card.findViewById(R.id.btnAcapella).performClick();
        AppHost.runUntil(() -> shadowOf(acapella).peekNextStartedActivity() != null, Duration.ofSeconds(5));
        Intent toEdit = shadowOf(acapella).getNextStartedActivity();
        assertEquals(PublishEditActivity.class.getName(), toEdit.getComponent().getClassName());
        EditMediaInfo take = toEdit.getParcelableExtra(PublishEditActivity.EXTRA_EDIT_MEDIA_INFO);
        assertTrue("with the five seconds sung", new File(take.getFrontMedia()).length() >= 44 + 5 * 88_200);

        // the follow-sing record screen opened by its link fetches the song (/Discover/Detail),
        // downloads it and its accompaniment and shows the controls to begin
        FollowSingRecordActivity record = open("albevo://extract/followRecord?code=m0002", FollowSingRecordActivity.class);
        AppHost.runUntil(() -> record.findViewById(R.id.begin).isShown(), Duration.ofSeconds(20));
        AppHost.writePng(record, new File("target/publish/follow-sing-record.png"));

        assertTrue("recording can begin", record.findViewById(R.id.begin).isShown());
        assertEquals(backend.musicTitle("m0002"), ((TextView) record.findViewById(R.id.tv_title)).getText().toString());

        // Start counts down, then the song plays while the voice records; Complete after fifteen
        // seconds opens the generate screen with the take and the song's lyrics
        record.findViewById(R.id.iv_start).performClick();
        TextView time = record.findViewById(R.id.tv_time);
        AppHost.runUntil(() -> time.getText().toString().startsWith("00:15"), Duration.ofSeconds(30));
        AppHost.writePng(record, new File("target/publish/follow-sing-recording.png"));
        record.findViewById(R.id.tv_finish).performClick();
        FollowSingGenerateActivity generate = PhoneLogin.next(record);
        assertTrue("the take holds the fifteen seconds sung",
                new File(record.getCacheDir(), "followSing/record.wav").length() >= 44 + 15 * 88_200);
        AppHost.runUntil(() -> generate.findViewById(R.id.lrc_group).isShown(), Duration.ofSeconds(10));
        AppHost.writePng(generate, new File("target/publish/follow-sing-generate.png"));
        assertTrue("the generate screen shows the lyrics", generate.findViewById(R.id.lrc_group).isShown());
        assertNotNull("and how to line the voice up", AppHost.shownText(generate.getWindow().getDecorView(), "Drag the scale to line your voice up with the music"));
        assertNotNull("and which slider is the accompaniment", AppHost.shownText(generate.getWindow().getDecorView(), "Accompaniment"));
        assertEquals("the mix takes the voice and the accompaniment at the level they play", 2f,
                generate.getVoiceVolume() + generate.getAccompanyVolume(), 0f);
        // Generate mixes the voice over the accompaniment and hands the mix to the publish screen
        File mix = new File(generate.getCacheDir(), "followSing/final_max.m4a");
        soundFile(new File(generate.getCacheDir(), "followSing/record.wav"));
        soundFile(new File(generate.getCacheDir(), "followSing/accompaniment.mp3"));
        generate.findViewById(R.id.tv_generate).performClick();
        AppHost.runUntil(() -> shadowOf(generate).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        Intent toPublish = shadowOf(generate).getNextStartedActivity();
        EditMediaInfo sung = toPublish.getParcelableExtra(PublishSingleWorkActivity.EXTRA_EDIT_MEDIA_INFO);
        assertEquals(mix.getPath(), sung.getFinalUploadFile());
        // the host's encoder and muxer write the mixed samples as they come (44.1 kHz stereo, 16-bit):
        // the voice sung is heard over the silent accompaniment for the fifteen seconds
        ShortBuffer mixed = ByteBuffer.wrap(Files.readAllBytes(mix.toPath())).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int heard = 0;
        while (mixed.hasRemaining()) {
            heard += mixed.get() != 0 ? 1 : 0;
        }
        assertTrue("the mix holds the voice sung: " + heard, heard >= 15 * 44_100 * 2);

        // the entrance's sing-along tab lists the songs to sing over
        PublishEntranceActivity entrance = open("albevo://dialog/tools", PublishEntranceActivity.class);
        ViewPager pager = entrance.findViewById(R.id.pager);
        AppHost.runUntil(() -> pager.getAdapter() != null, Duration.ofSeconds(10));
        pager.setCurrentItem(1);
        String song = backend.musicTitle("m0001");
        AppHost.runUntil(() -> laidOut(entrance, song), Duration.ofSeconds(10));
        AppHost.writePng(entrance, new File("target/publish/sing-along.png"));
        assertTrue("the sing-along list shows its songs: " + AppHost.viewTree(entrance.getWindow().getDecorView()),
                laidOut(entrance, song));
        assertWords("a row's lyric line", ((View) AppHost.shownText(entrance.getWindow().getDecorView(), song).getParent()).findViewById(R.id.tv_lrc));

        // the search in acapella mode opens the backing tracks whose title holds the words (/Discover/Search)
        SearchHostActivity search = Robolectric.buildActivity(SearchHostActivity.class, new Intent(main, SearchHostActivity.class)
                .putExtra(SearchHostActivity.EXTRA_FROM_ACAPELLA, true)).setup().get();
        SearchView searchView = search.findViewById(R.id.searchView);
        searchView.setText("Road");
        searchView.findViewById(SearchResources.IdRes2.tvSearch).performClick();
        SearchBgmListActivity tracks = started(search, SearchBgmListActivity.class);
        String road = backend.musicTitle("m0002");
        assertTrue("the matching backing track is listed: " + AppHost.viewTree(tracks.getWindow().getDecorView()),
                AppHost.runUntil(() -> laidOut(tracks, road), Duration.ofSeconds(20)));

        // a song card's record button hands the card's own song (a MusicItem) to the record screen,
        // which gets it ready as well
        FeedPage detail = AppHost.off(() -> DomainFacade.getInstance().getBusinessManager().musicService().musicDetail("m0002"));
        MusicItem cardSong = ((FeedItemWrapper) detail.getFeeds().get(0).getSource()).getFeedModel();
        FollowSingRecordActivity.launch(main, cardSong);
        FollowSingRecordActivity recordCard = started(main, FollowSingRecordActivity.class);
        assertEquals(road, ((TextView) recordCard.findViewById(R.id.tv_title)).getText().toString());
        assertTrue("the card's song gets ready to sing",
                AppHost.runUntil(() -> recordCard.findViewById(R.id.begin).isShown(), Duration.ofSeconds(20)));
    }

    @Test
    public void theAcapellaScreenWhoseFirstPageFailsShowsTheErrorView() {
        // the link names a song the stand-in doesn't have, so the first page of backing tracks fails
        AcapellaProActivity acapella = open("albevo://extract/acapella?musicCode=m9999", AcapellaProActivity.class);
        View error = acapella.findViewById(R.id.vHttpError);
        assertTrue("the error view shows, not an endless loading view",
                AppHost.runUntil(error::isShown, Duration.ofSeconds(10)));
    }

    /** The device's microphone: it hands over a steady sound (44.1 kHz, 16-bit mono) as the device's clock runs. */
    private static void microphone() {
        // for each recording: when it began and the bytes handed over
        Map<AudioRecord, long[]> heard = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                long now = SystemClock.uptimeMillis();
                long[] take = heard.computeIfAbsent(record, r -> new long[]{now, 0});
                int bytes = (int) Math.min(sizeInBytes, ((now - take[0]) * 88_200 / 1000 - take[1]) & ~1L);
                take[1] += bytes;
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + bytes, (byte) 0x10);
                if (bytes == 0) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return bytes;
            }
        });
    }

    /**
     * The platform's decoder reads the WAV file at the rate and channels of its header, its samples
     * as 16-bit PCM (the platform's WAV extractor widens 8-bit ones).
     */
    private static void soundFile(File file) throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        byte[] pcm = Arrays.copyOfRange(wav.array(), 44, wav.capacity());
        if (wav.getShort(34) == 8) {
            ByteBuffer wide = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (byte b : pcm) {
                wide.putShort((short) (((b & 0xff) - 128) << 8));
            }
            pcm = wide.array();
        }
        int rate = wav.getInt(24);
        int channels = wav.getShort(22);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels);
        format.setLong(MediaFormat.KEY_DURATION, pcm.length / (2L * channels) * 1_000_000L / rate);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, pcm);
    }

    /** Lyric text shows the words sung, not the lyric file's [mm:ss] stamps. */
    private static void assertWords(String what, TextView lyrics) {
        String text = lyrics.getText().toString();
        assertTrue(what + " shows the words sung: " + text, !text.isBlank() && !text.contains("["));
    }

    private static boolean laidOut(Activity page, String text) {
        View view = AppHost.shownText(page.getWindow().getDecorView(), text);
        return view != null && view.getHeight() > 0;
    }
}
