package com.albevo.player.v2.ui.publishv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.publishv2.boxing.PublishAtlasBoxingActivity;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * An atlas: pictures picked over a song of the device (the atlas route's song list, then the
 * picture picker) are published with the song as one work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtlasPublishTest extends PublishTestBase {

    @Test
    public void picturesOverALocalSongArePublishedAsAnAtlas() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137022");
        MediaStoreRows store = MediaStoreRows.readableBy(main.getApplication());
        File song = new File(main.getFilesDir(), "evening.wav");
        byte[] songBytes = CutAndPublishTest.wav(CutAndPublishTest.tone(3));
        Files.write(song.toPath(), songBytes);
        store.add(song, "evening", 3000, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, "audio/x-wav");
        byte[][] pictures = new byte[2][];
        for (int i = 0; i < 2; i++) {
            File picture = new File(main.getFilesDir(), "picture" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.GREEN);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures[i] = Files.readAllBytes(picture.toPath());
            store.add(picture, "picture" + i, 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/png");
        }
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(3_000, 0));

        // the atlas route -> the song -> the pictures -> the atlas publish screen
        PublishAtlasAudioSelectActivity songs = open("albevo://extract/atlas/audio", PublishAtlasAudioSelectActivity.class);
        RecyclerView songList = songs.findViewById(R.id.recycler_view);
        AppHost.runUntil(() -> songList.getAdapter().getItemCount() == 1, Duration.ofSeconds(10));
        assertEquals("the device's song is listed", 1, songList.getAdapter().getItemCount());
        AppHost.runUntil(() -> songList.getChildCount() == 1, Duration.ofSeconds(5));
        AppHost.writePng(songs, new File("target/publish/atlas-songs.png"));
        android.widget.ImageView check = songList.getChildAt(0).findViewById(R.id.iv_check);
        assertNotNull("the song's check box shows", check.getDrawable());
        songList.getChildAt(0).performClick();
        Intent toPictures = shadowOf(songs).getNextStartedActivity();
        assertNotNull("the song opens the picture picker", toPictures);
        PublishAtlasBoxingActivity picker = Robolectric.buildActivity(PublishAtlasBoxingActivity.class, toPictures).setup().get();
        RecyclerView grid = (RecyclerView) ((BoxingViewFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(BoxingViewFragment.class.getName())).O7();
        AppHost.runUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2, Duration.ofSeconds(10));
        assertEquals("the pictures are listed, not the song", 2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        AppHost.writePng(picker, new File("target/publish/atlas-pictures.png"));
        picker.findViewById(R.id.btn_confirm).performClick();
        Intent toPublish = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the pictures open the publish screen", toPublish);
        PublishAtlasSingleWorkActivity publishScreen = Robolectric.buildActivity(PublishAtlasSingleWorkActivity.class, toPublish)
                .setup().get();
        AppHost.writePng(publishScreen, new File("target/publish/atlas-publish.png"));

        // publish: the song and both pictures go to the object store, the work names the pictures
        String code = CutAndPublishTest.publish(main, publishScreen);
        MusicItem item = DraftCache.getInstance().getFeedModel(code);
        assertEquals("evening", backend.musicTitle(item.getMusicCode()));
        List<byte[]> audio = backend.storedObjects("/standin/publish/audio/");
        assertEquals(1, audio.size());
        assertArrayEquals(songBytes, audio.get(0));
        List<String> atlas = backend.musicAtlas(item.getMusicCode());
        assertEquals(2, atlas.size());
        for (int i = 0; i < 2; i++) {
            List<byte[]> stored = backend.storedObjects("/standin" + (atlas.get(i).startsWith("/") ? "" : "/") + atlas.get(i));
            assertEquals(1, stored.size());
            assertArrayEquals("the pictures in their order", pictures[i], stored.get(0));
        }
        // the work's full-screen page (Me tab, the work, the mini player) shows its pictures as pages
        PhoneLogin.tapText(main.findViewById(R.id.tabIndicator), "Me");
        AppHost.runUntil(() -> AppHost.viewTree(main.getWindow().getDecorView()).contains("Works(1)")
                && AppHost.viewTree(main.getWindow().getDecorView()).contains("evening"), Duration.ofSeconds(20));
        assertTrue("the Me tab lists the work", PhoneLogin.tapText(main.getWindow().getDecorView(), "evening"));
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        ((android.view.View.OnClickListener) main.findViewById(R.id.v_play_view)).onClick(main.findViewById(R.id.v_text));
        android.app.Activity detail = PhoneLogin.next(main);
        assertTrue("the work's page shows its 2 pictures", AppHost.runUntil(() -> {
            android.view.View pages = detail.findViewById(R.id.viewPager);
            return pages instanceof androidx.viewpager2.widget.ViewPager2 && pages.isShown()
                    && ((androidx.viewpager2.widget.ViewPager2) pages).getAdapter() != null
                    && ((androidx.viewpager2.widget.ViewPager2) pages).getAdapter().getItemCount() == 2;
        }, Duration.ofSeconds(20)));
    }
}
