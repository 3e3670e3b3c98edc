package com.albevo.player.v2.ui.publishv2.v4.cutmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.publishv2.MediaStoreRows;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.PublishCutMusicFinallyActivity;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.livemirror.LiveMirror;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The cut-music picker opened by its route ("/extract/cutmusic"): its three tabs (local, liked,
 * from a link), and a chosen file handed on to the finally screen as the tabs hand it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PublishFinallyCutMusicChoiceActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /** A link of an H5 page or a push opens the route, with the topic the work will be published under. */
    private PublishFinallyCutMusicChoiceActivity open() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CompassRouter.launch(page, "albevo://extract/cutmusic?topicId=t7");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PublishFinallyCutMusicChoiceActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PublishFinallyCutMusicChoiceActivity.class, opened).setup().get();
    }

    /** A file of the given tracks and length, as the platform's retriever reads it. */
    private static EditMediaInfo file(String path, boolean video, boolean audio, long durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, video ? "yes" : null);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio ? "yes" : null);
        return EditMediaInfo.create(path, path, null, 0, "Song", path, String.valueOf(durationMs));
    }

    private static Intent pick(Activity screen, EditMediaInfo info) {
        LiveMirror.getInstance().post("event_publish_finally_cut_music_from_url", info);
        AppHost.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null, Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aChosenSongOpensTheFinallyScreen() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Road Home.m4a");
        Files.write(song.toPath(), new byte[64]);
        MediaStoreRows.readableBy(RuntimeEnvironment.getApplication())
                .add(song, "Road Home", 95000, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, "audio/mp4");
        PublishFinallyCutMusicChoiceActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue("the local tab lists the device's song", AppHost.runUntil(
                () -> AppHost.shownText(pager, "Road Home") != null, Duration.ofSeconds(10)));

        Intent finallyPage = pick(screen, file("/sdcard/Music/song.m4a", false, true, 95000));
        assertNotNull(finallyPage);
        assertEquals(PublishCutMusicFinallyActivity.class.getName(), finallyPage.getComponent().getClassName());
        ArrayList<EditMediaInfo> works = finallyPage.getParcelableArrayListExtra("audios");
        assertEquals(1, works.size());
        assertEquals(16, works.get(0).getHandleType());
        assertEquals("t7", works.get(0).getTopicId());
        assertEquals("/sdcard/Music/song.m4a", works.get(0).getFrontMedia());
        assertEquals(95000, works.get(0).getKebabModels().get(0).getDuration());
    }

    @Test
    public void filesTooShortOrWithoutSoundAreRefused() {
        PublishFinallyCutMusicChoiceActivity screen = open();
        assertNull(pick(screen, file("/sdcard/Music/short.m4a", false, true, 29000)));
        assertEquals(screen.getString(R.string.choice_cut_songs_duration_wrong), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        assertNull(pick(screen, file("/sdcard/Movies/silent.mp4", true, false, 60000)));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aVideoWhoseSoundCannotBeTakenOutIsRefused() {
        PublishFinallyCutMusicChoiceActivity screen = open();
        assertNull(pick(screen, file("/sdcard/Movies/broken.mp4", true, true, 60000)));
        assertEquals(screen.getString(R.string.publish_finally_cut_music_wrong_media), ShadowToast.getTextOfLatestToast());
        assertNull("the progress is gone", AppHost.shownText(screen.getWindow().getDecorView(),
                screen.getString(R.string.publish_finally_cut_music_get_audio, 0)));
    }
}
