package com.albevo.player.mine.song.dowload.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.song.dowload.ui.v2.DownloadDetailActivity;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.video.holder.action.DownloadAction;
import com.lanrenex.domain.DomainFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.navigation.UrlRouter;

/**
 * A song downloaded from the feed shows in "My downloads" once the page's scan finds its file, and on
 * the download detail screen; the songs the feed preloaded show on the offline page's Cached tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDownloadsTest extends MainScreenTest {
    @Override
    protected void beforeStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aDownloadedSongIsListedAfterTheScanAndOnTheDetailScreen() throws Exception {
        // As on a device, the public Download folder lies in the external storage the scan walks.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        PlayerFacade player = PlayerFacade.getInstance();
        feedRow("Road Home").performClick();
        assertTrue(AppHost.runUntil(() -> player.getCurrentFeed() != null
                && "Road Home".equals(player.getCurrentFeed().getFeedModel().getTitle()), Duration.ofSeconds(10)));
        FeedItemWrapper song = player.getCurrentFeed();
        new DownloadAction().downloadDirectly(activity, song, null);
        assertTrue("the song downloads", AppHost.runUntil(() -> song.getFeedModel().isDownloaded(), Duration.ofSeconds(20)));

        DownActivity downloads = Robolectric.buildActivity(DownActivity.class).setup().get();
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        downloads.findViewById(R.id.tvScan).performClick();
        assertTrue("the scan lists the downloaded song", AppHost.runUntil(() ->
                AppHost.shownText(downloads.getWindow().getDecorView(), "Road Home") != null, Duration.ofSeconds(20)));
        AppHost.writePng(downloads, new File("target/h8/my-downloads.png"));
        downloads.finish();
        // A moment later (the permission request that starts the page's scan ignores a second one
        // within 200 ms).
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));

        // A link to the download detail screen (a push's or a page's) opens it on the downloads.
        UrlRouter.open(activity, "albevo://down/detail?title=Saved songs");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (opened != null && !DownloadDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the link opens the detail screen", opened);
        DownloadDetailActivity detail = Robolectric.buildActivity(DownloadDetailActivity.class, opened).setup().get();
        assertEquals("Saved songs", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue("its list shows the downloaded song", AppHost.runUntil(() ->
                AppHost.shownText(detail.getWindow().getDecorView(), "Road Home") != null, Duration.ofSeconds(20)));
        AppHost.writePng(detail, new File("target/h8/download-detail.png"));
        detail.findViewById(R.id.tvBack).performClick();
        assertTrue("back closes it", detail.isFinishing());
        // The offline page opens on its Cached tab: the songs after the feed's first, preloaded. The tab
        // reads them once; the preload saves each a while after the feed shows (later on a slow machine),
        // each with no time (unlike the played song), so their order on the tab is the worker threads' order.
        assertTrue("the feed's next songs are preloaded", AppHost.runUntil(() -> savedTitles().contains("Mountain Wind"),
                Duration.ofSeconds(60)));
        List<String> preloaded = savedTitles();
        preloaded.remove("Road Home");
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        assertTrue("the Cached tab lists the preloaded feed songs", AppHost.runUntil(() -> preloaded.stream().anyMatch(title ->
                AppHost.shownText(offline.getWindow().getDecorView(), title) != null), Duration.ofSeconds(20)));
    }

    /** The titles of the songs saved for offline play, read on a worker as the app's pages read them. */
    private static List<String> savedTitles() {
        try {
            return AppHost.off(() -> DomainFacade.getInstance().getRepositories().localMusicRepository()
                    .getRecentOfflineMusic().stream().map(OfflineMusic::getTitle).collect(Collectors.toList()));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
