package com.albevo.player.v2.ui.publishv2.v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;

import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.MusicItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.publish.db.PublishDraft;

/**
 * A publish handed to the main screen: the draft's WorkManager chain runs in the background,
 * uploads the local audio to the stand-in's object store and saves the music on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPublishTest extends PublishTestBase {

    @Test
    public void backgroundPublishUploadsTheAudioAndSavesTheMusic() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137007");
        File audio = new File(main.getFilesDir(), "my-take.wav");
        byte[] bytes = wav(2);
        Files.write(audio.toPath(), bytes);
        ShadowMediaMetadataRetriever.addMetadata(audio.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        PublishDraft draft = publish(main, audio, "Evening take");

        AppHost.runUntil(() -> draft(draft).getStatus() == 2, Duration.ofSeconds(30));
        assertEquals("draft status (" + draft(draft).getShowError() + ")", 2, draft(draft).getStatus());
        List<byte[]> uploaded = backend.storedObjects("/standin/publish/audio/");
        assertEquals(1, uploaded.size());
        assertArrayEquals(bytes, uploaded.get(0));
        MusicItem item = DraftCache.getInstance().getFeedModel(draft.getCode());
        assertEquals("Evening take", backend.musicTitle(item.getMusicCode()));
        assertEquals("a 2 s work's duration (s)", 2, item.getDuration());
    }
}
