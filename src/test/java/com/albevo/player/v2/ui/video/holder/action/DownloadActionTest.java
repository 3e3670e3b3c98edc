package com.albevo.player.v2.ui.video.holder.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.lanrenex.domain.DomainFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import storage.StoragePaths;

/** A song's download from the feed's direct download action, from the back end into the app's folder. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DownloadActionTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The app's record of a downloaded file; Room refuses the main thread. */
    private CacheMusic record(File file) {
        try {
            return AppHost.off(() -> DomainFacade.getInstance().getBusinessManager().localBusiness().getCacheMusic(file.getAbsolutePath()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A song of the stand-in's as the feed hands it on. (Built here: the app's HTTP clients outlive
     * a test, and their first call to a new stand-in can fail on a connection kept from the last.)
     */
    private FeedItemWrapper song(String code, String url) {
        MusicItem music = new MusicItem();
        music.setCode(code);
        music.setTitle("Spring River Night");
        music.setUrl(url);
        FeedItemWrapper item = new FeedItemWrapper();
        item.setFeedModel(music);
        item.setExtra(new PlaySourceInfo());
        return item;
    }

    private File[] downloads() {
        File[] files = new File(StoragePaths.getAlbeVoV2Dir()).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aSongIsDownloadedIntoTheAppsFolderAndRecorded() throws Exception {
        FeedItemWrapper item = song("m0001", host.backend().baseUrl() + "/media/audio/m0001.wav");
        DownloadAction action = new DownloadAction();
        assertTrue(action.canDownload(item));

        action.downloadDirectly(app, item, null);
        assertFalse("a second tap is refused while it runs", action.canDownload(item));
        assertTrue(AppHost.runUntil(() -> item.getFeedModel().isDownloaded()
                && downloads().length == 1 && record(downloads()[0]) != null,
                Duration.ofSeconds(20)));

        File[] files = downloads();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().endsWith(".kya"));
        try (InputStream in = new URL(item.getFeedModel().getUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(files[0].toPath()));
        }
        AudioInputStream sound = AudioSystem.getAudioInputStream(files[0]);
        assertEquals("the whole song, as long as its row says (2:37)", 157, sound.getFrameLength() / (long) sound.getFormat().getFrameRate());
        assertEquals("1", item.getFeedModel().getDownloadCount());
        assertFalse(item.getFeedModel().isDownloading());
        assertFalse("a downloaded song is not downloaded again", action.canDownload(item));
        assertEquals("m0001", record(files[0]).getCode());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndCanBeRetried() {
        // A song whose file the server doesn't have.
        FeedItemWrapper item = song("m9999", host.backend().baseUrl() + "/media/audio/m9999.wav");
        DownloadAction action = new DownloadAction();

        action.downloadDirectly(app, item, null);
        assertTrue(AppHost.runUntil(() -> app.getString(R.string.cached_music_failed).equals(ShadowToast.getTextOfLatestToast()),
                Duration.ofSeconds(20)));

        assertEquals(0, downloads().length);
        assertFalse(item.getFeedModel().isDownloaded());
        assertTrue(action.canDownload(item));
    }

    @Test
    public void aFailedCopyOfALocalSongCanBeRetried() {
        FeedItemWrapper item = song("m0002", "file://" + new File(app.getFilesDir(), "gone.wav").getAbsolutePath());
        DownloadAction action = new DownloadAction();

        action.downloadDirectly(app, item, null);
        assertTrue(AppHost.runUntil(() -> app.getString(R.string.alarm_download_error).equals(ShadowToast.getTextOfLatestToast()),
                Duration.ofSeconds(20)));

        assertEquals(0, downloads().length);
        assertTrue(action.canDownload(item));
    }
}
