package com.albevo.player.v2.ui.publishv2.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.publish.adapter.LocalAudioPlayAdapter;
import com.albevo.player.v2.ui.publishv2.MediaStoreRows;
import com.albevo.player.v2.ui.publishv2.PublishEditActivity;
import com.albevo.player.v2.ui.publishv2.PublishLocalAudioSelectActivity;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;
import com.bilibili.boxing.model.entity.impl.AudioMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The publish entrance (/dialog/tools) builds its tabs from the publish config that the stand-in
 * server hands out (/publishPage/GetBottomButton); its online-link page parses a shared link and
 * downloads the video it names, which the edit screen opens: there its music is changed for a song of
 * the device's, and Next goes on to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishEntranceTest extends PublishTestBase {

    @Test
    public void theEntranceShowsTheServersTabsAndItsOnlinePageParsesALink() throws Exception {
        PublishEntranceActivity entrance = open("albevo://dialog/tools", PublishEntranceActivity.class);
        ViewPager pager = entrance.findViewById(R.id.pager);
        AppHost.runUntil(() -> pager.getAdapter() != null || entrance.isFinishing(), Duration.ofSeconds(10));

        assertFalse("the entrance stays open", entrance.isFinishing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Create", pager.getAdapter().getPageTitle(0));
        assertEquals("Sing along", pager.getAdapter().getPageTitle(1));
        assertNotNull("the tab titles show", AppHost.shownText(entrance.getWindow().getDecorView(), "Sing along"));
        String localAudio = entrance.getString(R.string.upload_select_work_local_audio_title);
        AppHost.runUntil(() -> AppHost.shownText(entrance.getWindow().getDecorView(), localAudio) != null, Duration.ofSeconds(5));
        assertNotNull("the creation tools show their pages", AppHost.shownText(entrance.getWindow().getDecorView(), localAudio));
        AppHost.writePng(entrance, new File("target/publish/entrance.png"));

        // the online-link page: a shared link of the stand-in's is parsed (/me/parseurl) and its video downloaded
        ViewPager tools = entrance.findViewById(R.id.view_pager);
        TextView tab = (TextView) ((android.view.ViewGroup) ((View) tools.getParent()).findViewById(R.id.tabLayout)).getChildAt(0);
        assertTrue("the tab's line (6dp up, 3dp high) lies under its title", (tab.getHeight() + tab.getLayout().getHeight()) / 2
                <= tab.getHeight() - 9 * tab.getResources().getDisplayMetrics().density);
        tools.setCurrentItem(2);
        AppHost.runUntil(() -> tools.getChildCount() > 2, Duration.ofSeconds(5));
        EditText url = tools.findViewById(R.id.et_url);
        url.setText("Watch Live clip 1 " + backend.baseUrl() + "/share/v001");
        File dir = new File(entrance.getExternalCacheDir(), "VideoTmp");
        Thread readable = soundFileOnceDownloading(dir);
        tools.findViewById(R.id.tv_extract).performClick();

        AppHost.runUntil(() -> downloaded(dir) != null, Duration.ofSeconds(10));
        File video = downloaded(dir);
        assertNotNull("the parsed video is downloaded", video);
        byte[] bytes = Files.readAllBytes(video.toPath());
        assertEquals("the stand-in's media for v001", "RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        AppHost.writePng(entrance, new File("target/publish/online-link.png"));

        // the download is a sound file: the edit screen opens on it
        readable.join();
        // the edit screen plays it in the platform's player, a preview longer than the test
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        AppHost.runUntil(() -> shadowOf(entrance).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        Intent toEdit = shadowOf(entrance).getNextStartedActivity();
        assertEquals(PublishEditActivity.class.getName(), toEdit.getComponent().getClassName());
        PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class, toEdit).setup().get();
        TextView next = edit.findViewById(R.id.next);
        assertEquals("Next", next.getText().toString());
        assertTrue("the tools show", next.isShown() && edit.findViewById(R.id.cutMusic).isShown());
        AppHost.writePng(edit, new File("target/publish/edit.png"));
        // the full-screen preview: the title bar and the tools slide away, a strip with Next stays
        edit.findViewById(R.id.preview).performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(400));
        assertTrue(edit.findViewById(R.id.fullNext).isShown() && edit.findViewById(R.id.changeEditMode).isShown());
        AppHost.writePng(edit, new File("target/publish/edit-preview.png"));
        edit.findViewById(R.id.changeEditMode).performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(400));

        // the music is changed for a song of the device's, picked in the local audio list
        File song = new File(main.getFilesDir(), "evening.wav");
        Files.write(song.toPath(), bytes);
        MediaStoreRows.readableBy(main.getApplication())
                .add(song, "evening", 4000, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, "audio/x-wav");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        edit.findViewById(R.id.changeMusic).performClick();
        ShadowActivity.IntentForResult toSongs = shadowOf(edit).getNextStartedActivityForResult();
        PublishLocalAudioSelectActivity songs = Robolectric.buildActivity(PublishLocalAudioSelectActivity.class,
                toSongs.intent).setup().get();
        RecyclerView songList = songs.findViewById(R.id.recycler_view);
        AppHost.runUntil(() -> songList.getChildCount() == 1, Duration.ofSeconds(10));
        songList.getChildAt(0).performClick();
        assertTrue("the picked song goes back to the edit screen", songs.isFinishing());
        shadowOf(edit).receiveResult(toSongs.intent, shadowOf(songs).getResultCode(), shadowOf(songs).getResultIntent());

        // next: the edited work goes on to the publish screen with the picked song under the link's title (a
        // link's work keeps its title when its music changes)
        next.performClick();
        Intent toPublish = shadowOf(edit).getNextStartedActivity();
        assertEquals(PublishSingleWorkActivity.class.getName(), toPublish.getComponent().getClassName());
        EditMediaInfo info = toPublish.getParcelableExtra(PublishSingleWorkActivity.EXTRA_EDIT_MEDIA_INFO);
        assertEquals("Live clip 1", info.getTitle());
        assertEquals(song.getPath(), info.getFinalUploadFile());
        assertEquals("4000", info.getDuration());
        assertEquals("an audio work", 0, info.getType());

        // another link, copied and filled in by the tip, is parsed anew: not the first link's file published again
        int parses = backend.requestCount("/me/parseurl");
        ((ClipboardManager) entrance.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "Watch Live clip 2 " + backend.baseUrl() + "/share/v002"));
        tools.findViewById(R.id.tv_tip).performClick();
        assertTrue(url.getText().toString().endsWith("/share/v002"));
        AppHost.runUntil(() -> false, Duration.ofMillis(1600));
        tools.findViewById(R.id.tv_extract).performClick();
        assertTrue("the new link is parsed", AppHost.runUntil(() -> backend.requestCount("/me/parseurl") > parses, Duration.ofSeconds(10)));
    }

    @Test
    public void theLocalAudioTabListsTheDevicesSongsButNotHiddenOnes() throws Exception {
        // the scan of the device's storage: a song in a folder, a hidden song beside it and at the top, a hidden folder
        MediaStoreRows.readableBy(main.getApplication());
        File root = Environment.getExternalStorageDirectory();
        for (String path : new String[] {"Music/evening.mp3", "Music/.draft.mp3", ".intro.mp3", ".cache/tune.mp3"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1});
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        }
        PublishEntranceActivity entrance = open("albevo://dialog/tools", PublishEntranceActivity.class);
        ViewPager tools = entrance.findViewById(R.id.view_pager);
        AppHost.runUntil(() -> songTitles(tools).contains("evening"), Duration.ofSeconds(20));
        assertEquals(Arrays.asList("evening"), songTitles(tools));
    }

    private static List<String> songTitles(ViewPager tools) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = tools == null ? null : AppHost.findView(tools, RecyclerView.class,
                r -> r.getAdapter() instanceof LocalAudioPlayAdapter);
        if (list != null) {
            for (AudioMedia media : ((LocalAudioPlayAdapter) list.getAdapter()).getItems()) {
                titles.add(media.getTitle());
            }
        }
        return titles;
    }

    /**
     * The platform's readers here know a file only by its path, which the download names as it starts: the
     * file is made known as a sound file as soon as its download begins, before the app reads it.
     */
    private static Thread soundFileOnceDownloading(File dir) {
        Thread thread = new Thread(() -> {
            long end = System.nanoTime() + 20_000_000_000L;
            File[] files = null;
            while ((files == null || files.length == 0) && System.nanoTime() < end) {
                files = dir.listFiles();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (files != null && files.length > 0) {
                DataSource source = DataSource.toDataSource(files[0].getPath().replaceAll("\\.tmp$", ""));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
                ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1),
                        new byte[0]);
            }
        });
        thread.start();
        return thread;
    }

    private static File downloaded(File dir) {
        File[] files = dir.listFiles((d, name) -> !name.endsWith(".tmp"));
        return files == null || files.length == 0 || files[0].length() == 0 ? null : files[0];
    }
}
