package com.albevo.player.v2.ui.publishv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.publishv2.entrance.PublishEntranceActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;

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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Publishing from the device's own media: a local video picked in the creation tools has its
 * audio taken out, merged back into the video on the edit screen and published with the video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalMediaPublishTest extends PublishTestBase {

    @Test
    public void aLocalVideoPickedInTheToolsIsPublishedWithItsAudio() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137021");
        MediaStoreRows store = MediaStoreRows.readableBy(main.getApplication());
        // A video file of 2 s: an H.264 track and an AAC track, as the platform's extractor and
        // metadata reader see it (under Robolectric they know the tracks a test registers for a file).
        byte[] videoTrack = bytes(3000, 7);
        byte[] audioTrack = bytes(1200, 3);
        File video = new File(main.getFilesDir(), "holiday.mp4");
        byte[] file = new byte[videoTrack.length + audioTrack.length];
        System.arraycopy(videoTrack, 0, file, 0, videoTrack.length);
        System.arraycopy(audioTrack, 0, file, videoTrack.length, audioTrack.length);
        Files.write(video.toPath(), file);
        DataSource source = DataSource.toDataSource(video.getPath());
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        videoFormat.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        ShadowMediaExtractor.addTrack(source, videoFormat, videoTrack);
        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        audioFormat.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        ShadowMediaExtractor.addTrack(source, audioFormat, audioTrack);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(2_000, 0));
        store.add(video, "holiday", 2000, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/mp4");

        // creation tools -> local video tab -> the video
        PublishEntranceActivity entrance = open("albevo://dialog/tools", PublishEntranceActivity.class);
        ViewPager tools = entrance.findViewById(R.id.view_pager);
        AppHost.runUntil(() -> tools.getAdapter() != null, Duration.ofSeconds(20));
        tools.setCurrentItem(1);
        AppHost.runUntil(() -> videoList(tools) != null && videoList(tools).getAdapter().getItemCount() == 1, Duration.ofSeconds(10));
        RecyclerView list = videoList(tools);
        assertEquals("the device's video is listed", 1, list.getAdapter().getItemCount());
        AppHost.runUntil(() -> list.getChildCount() == 1, Duration.ofSeconds(5));
        AppHost.writePng(entrance, new File("target/publish/local-video.png"));
        list.getChildAt(0).performClick();
        AppHost.runUntil(() -> shadowOf(entrance).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        Intent toPublish = shadowOf(entrance).getNextStartedActivity();
        assertNotNull("the video with audio opens the publish screen", toPublish);
        assertEquals(PublishSingleWorkActivity.class.getName(), toPublish.getComponent().getClassName());
        PublishSingleWorkActivity publishScreen = Robolectric.buildActivity(PublishSingleWorkActivity.class, toPublish)
                .setup().get();
        AppHost.runUntil(() -> false, Duration.ofMillis(400));
        AppHost.writePng(publishScreen, new File("target/publish/local-video-publish.png"));
        assertNotNull("the preview card shows the video's frame or its placeholder",
                ((android.widget.ImageView) publishScreen.findViewById(R.id.cover)).getDrawable());

        // the preview card opens the edit screen; its Next merges the audio back into the video
        publishScreen.findViewById(R.id.preview).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(publishScreen).getNextStartedActivityForResult();
        PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class, toEdit.intent).setup().get();
        edit.findViewById(R.id.next).performClick();
        AppHost.runUntil(edit::isFinishing, Duration.ofSeconds(15));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        EditMediaInfo edited = shadowOf(edit).getResultIntent().getParcelableExtra(PublishEditActivity.EXTRA_EDIT_MEDIA_INFO);
        assertEquals("still a video work", 1, edited.getType());
        File merged = new File(edited.getFinalUploadFile());
        byte[] mergedBytes = Files.readAllBytes(merged.toPath());
        assertEquals("the merged video has a video and an audio track", file.length, mergedBytes.length);
        assertArrayEquals("the video track comes first", videoTrack, Arrays.copyOf(mergedBytes, videoTrack.length));
        // the platform's reader knows the new file only by what a test registers (a device reads its frames)
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(merged.getPath()), 1, frame);
        shadowOf(publishScreen).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // publish: the audio taken out of the video goes to the object store, the video to the video service
        String code = CutAndPublishTest.publish(main, publishScreen);
        List<byte[]> uploaded = backend.storedObjects("/standin/publish/audio/");
        assertEquals(1, uploaded.size());
        assertArrayEquals("the upload is the video's audio track", audioTrack, uploaded.get(0));
        MusicItem item = DraftCache.getInstance().getFeedModel(code);
        assertEquals("holiday", backend.musicTitle(item.getMusicCode()));
        assertEquals("holiday", backend.videoTitleOf(item.getMusicCode()));
        // the video's first frame, uploaded as the cover, is the work's cover the server answers
        List<byte[]> covers = backend.storedObjects("/standin/publish/cover/");
        assertEquals(1, covers.size());
        try (InputStream in = new URL(item.getFeedCover()).openStream()) {
            assertArrayEquals("the work's cover is the uploaded one", covers.get(0), in.readAllBytes());
        }
        File sent = new File(System.getProperty("vod.upload.dir", new File(main.getFilesDir(), "vod-upload").getPath()),
                merged.getName());
        assertArrayEquals("the video service has the merged video", mergedBytes, Files.readAllBytes(sent.toPath()));
    }

    private static RecyclerView videoList(ViewPager tools) {
        for (int i = 0; i < tools.getChildCount(); i++) {
            RecyclerView list = tools.getChildAt(i).findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() instanceof com.albevo.player.v2.ui.publish.adapter.LocalVideoAdapter) {
                return list;
            }
        }
        return null;
    }

    private static byte[] bytes(int length, int step) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[i] = (byte) (i * step);
        }
        return b;
    }
}
