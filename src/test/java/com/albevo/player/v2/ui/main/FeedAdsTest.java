package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.main.preview.RewardQuitDialog;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshHelper;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoAdViewHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.combine.preload.PreloadHelper;
import com.albevo.combine.view.MixRewardAdActivity;
import com.albevo.player.web.WebActivity;
import com.albevo.player.web.WebBridge;
import com.albevo.player.web.WebBridgeTest;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The ad rows of the music feed: the stand-in puts a "music_draw" row of its own-brand ad group
 * (1003: ks answers no fill, then the app's own creative from /adv/find/array) after every four
 * songs; the row shows the creative, its exposure and click are reported, and a tap opens the
 * creative's landing page (or, for an app's creative, downloads its APK). The other places that
 * ask for ads: the quit window's banner, a web page's interstitial and full-screen video, the
 * video feed's draw ad and the detail page's paster ad.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedAdsTest extends MainScreenTest {
    @Rule
    public final TestName test = new TestName();

    /**
     * Each start is a new process: the app's static ad caches (the feed's shared cache and the
     * preloaded ads) start empty, as an earlier test's ads stay in them otherwise. For the
     * download test the own-brand position hands out an app's creative (the feed's ads load from
     * the start).
     */
    @Override
    protected void beforeStart() {
        FeedRefreshHelper.INSTANCE.getCacheAdList().clear();
        PreloadHelper.nativeFeedCache.clear();
        if (test.getMethodName().equals("ownBrandAppAdDownloadsItsApkAndOpensTheInstaller")) {
            backend.setOwnAds("fd-own-1", "[{\"creative_id\": \"own-app-1\", \"advertiser_code\": \"adv-2\","
                    + " \"title\": \"Band app\", \"desc\": \"Get the band's app\", \"resource_type\": \"image\","
                    + " \"landing_page\": \"/landing/own-app-1.html\", \"click_type\": 5, \"price\": 100,"
                    + " \"package_name\": \"org.example.band\"}]");
        }
    }

    @Test
    public void ownBrandAdRowShowsReportsAndOpensItsLandingPage() throws Exception {
        RecyclerView list = (RecyclerView) feedRow("Mountain Wind").getParent();
        FeedAdapterV2 adapter = (FeedAdapterV2) list.getAdapter();
        int rows = adapter.getItemCount();
        showOwnBrandAdRow(list, "Live this weekend");
        AppHost.writePng(activity, new File("target/feed-ads/feed-ad-row.png"));
        assertEquals("the rows below the ad row stay", rows, adapter.getItemCount());
        assertTrue("the exposure is stored under the row's group",
                AppHost.runUntil(() -> backend.adEventCount("exposure:1003") > 0, Duration.ofSeconds(20)));
        assertTrue("the own creative's exposure is reported (/KyAd/ExposureReport)",
                AppHost.runUntil(() -> backend.adEventCount("kyad_exposure:own-c1") == 1, Duration.ofSeconds(20)));

        tap(list.findViewById(R.id.container));
        assertTrue("the click is reported (/KyAd/ClickReport)",
                AppHost.runUntil(() -> backend.adEventCount("kyad_click:own-c1") == 1, Duration.ofSeconds(20)));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull("the landing page opens", started);
        assertEquals(backend.baseUrl() + "/landing/own-c1.html", started.getStringExtra("url"));
        assertTrue("the app loads ahead the stock the back end's preloading config names for the group",
                AppHost.runUntil(() -> PreloadHelper.InstanceHolder.instance.preloadGroups.stream()
                        .anyMatch(stock -> stock.getGroupId() == 1003 && stock.getCappedStockCount() == 2), Duration.ofSeconds(15)));
    }

    /**
     * An own creative of an app (click type 5, the app not installed): a tap on the ad row
     * downloads the app's APK through the app's downloader into the downloads folder, and the
     * finished download opens the system's installer on that file.
     */
    @Test
    public void ownBrandAppAdDownloadsItsApkAndOpensTheInstaller() throws Exception {
        // the user has let the app write to the downloads folder, which lies in the phone's
        // external storage (as on a device; the host keeps its public folders apart otherwise)
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        RecyclerView list = (RecyclerView) feedRow("Mountain Wind").getParent();
        showOwnBrandAdRow(list, "Get the band's app");
        AppHost.writePng(activity, new File("target/feed-ads/feed-app-ad-row.png"));

        tap(list.findViewById(R.id.container));
        Intent[] install = new Intent[1];
        assertTrue("the finished download opens the installer", AppHost.runUntil(() -> {
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, Duration.ofSeconds(15)));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AlbeVo");
        File[] apks = folder.listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals("the APK is stored in the downloads folder", 1, apks.length);
        assertEquals("placeholder apk of org.example.band", new String(Files.readAllBytes(apks[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("the installer gets the stored file", apks[0].getName(), install[0].getData().getLastPathSegment());
        assertTrue("the click is reported (/KyAd/ClickReport)",
                AppHost.runUntil(() -> backend.adEventCount("kyad_click:own-app-1") >= 1, Duration.ofSeconds(20)));
    }

    /** Scrolls the feed to its first ad row (after the channel's nav row and four songs) and waits for the creative's text. */
    private static void showOwnBrandAdRow(RecyclerView list, String text) {
        FeedAdapterV2 adapter = (FeedAdapterV2) list.getAdapter();
        int position = 0;
        while (!(adapter.getItems().get(position).getSource() instanceof FeedItemWrapper)) {
            position++;
        }
        position += 4;
        FeedItemWrapper ad = (FeedItemWrapper) adapter.getItems().get(position).getSource();
        assertEquals("music_draw", ad.getFeedModel().getType());
        assertEquals("the row asks for its own ad group", 1003, ad.getFeedModel().getAdGroupId());

        list.scrollToPosition(position);
        assertTrue("the ad row shows the own creative", AppHost.runUntil(
                () -> AppHost.shownText(list, text) != null, Duration.ofSeconds(20)));
    }

    /** The user taps the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * The back key's quit window names an ad group (the stand-in's quit_window); its banner ad
     * (gdt, filling) shows in the window's slot under the text.
     */
    @Test
    public void quitWindowShowsItsBannerAd() throws Exception {
        System.setProperty("stub.ads.gdt.nofill", "false");
        try {
            activity.onBackPressed();
            AppHost.runUntil(() -> AppHost.shownDialog(RewardQuitDialog.class::isInstance) != null, Duration.ofSeconds(20));
            Dialog quit = AppHost.shownDialog(RewardQuitDialog.class::isInstance);
            assertTrue("the back key shows the quit window", quit instanceof RewardQuitDialog && quit.isShowing());
            View root = quit.getWindow().getDecorView();
            assertTrue("the banner ad shows in the window", AppHost.runUntil(
                    () -> AppHost.shownText(root, "gdt ad\nex-gdt-1") != null, Duration.ofSeconds(15)));
            AppHost.writePng(root, new File("target/feed-ads/quit-window-banner.png"));
        } finally {
            System.clearProperty("stub.ads.gdt.nofill");
        }
    }

    /**
     * A web page's script asks the bridge for an interstitial (group 1004: CSJ answers no fill,
     * gdt fills) and for a full-screen video (group 1005: ks fills, on the app's reward screen);
     * each shows over the page, and the page hears the interstitial close and the video skipped.
     */
    @Test
    public void webPageShowsInterstitialAndFullScreenVideo() throws Exception {
        WebActivity page = WebBridgeTest.openPage(activity, "<html><body></body></html>");
        WebView web = WebBridgeTest.webView(page);
        WebBridge bridge = WebBridgeTest.bridge(page);
        System.setProperty("stub.ads.gdt.nofill", "false");
        System.setProperty("stub.ads.kuaishou.nofill", "false");
        try {
            bridge.loadInterstitialAd(1004, "{}");
            assertTrue("the interstitial shows over the page: " + shadowOf(web).getLastLoadedUrl(), AppHost.runUntil(
                    () -> shownDialog("gdt ad\nit-gdt-1") != null, Duration.ofSeconds(15)));
            Dialog interstitial = shownDialog("gdt ad\nit-gdt-1");
            AppHost.writePng(interstitial.getWindow().getDecorView(), new File("target/feed-ads/web-interstitial.png"));
            interstitial.dismiss();
            assertTrue("the page hears the close: " + shadowOf(web).getLastLoadedUrl(), AppHost.runUntil(
                    () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("onAdClose('interstitial_ad')"),
                    Duration.ofSeconds(5)));

            bridge.loadMediationAd(1005, "{}");
            Intent[] started = new Intent[1];
            assertTrue("the reward screen is started: " + shadowOf(web).getLastLoadedUrl(), AppHost.runUntil(() -> {
                started[0] = shadowOf(activity.getApplication()).getNextStartedActivity();
                return started[0] != null && MixRewardAdActivity.class.getName().equals(started[0].getComponent().getClassName());
            }, Duration.ofSeconds(15)));
            Robolectric.buildActivity(MixRewardAdActivity.class, started[0]).setup();
            assertTrue("the full-screen video shows", AppHost.runUntil(
                    () -> shownDialog("kuaishou ad\n1005010") != null, Duration.ofSeconds(15)));
            shownDialog("kuaishou ad\n1005010").dismiss();
            assertTrue("the page hears the video skipped: " + shadowOf(web).getLastLoadedUrl(), AppHost.runUntil(
                    () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("onRewardVideoJump()"),
                    Duration.ofSeconds(5)));
        } finally {
            System.clearProperty("stub.ads.gdt.nofill");
            System.clearProperty("stub.ads.kuaishou.nofill");
        }
    }

    /**
     * The video feed's "video_draw" row (the stand-in's draw slots: gdt first) shows its draw ad
     * as a page of the feed, with the ad's panel (title and description) over it.
     */
    @Test
    public void videoFeedShowsItsDrawAd() throws Exception {
        System.setProperty("stub.ads.gdt.nofill", "false");
        try {
            bottomTab("Video").performClick();
            RecyclerView[] videos = new RecyclerView[1];
            assertTrue("the video tab lists the stand-in's videos", AppHost.runUntil(() -> {
                Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("video");
                videos[0] = tab instanceof ShortVideoFragment && tab.getView() != null
                        ? tab.getView().findViewById(R.id.shortVideoRecycler) : null;
                return videos[0] != null && videos[0].getAdapter() != null && videos[0].getAdapter().getItemCount() > 3;
            }, Duration.ofSeconds(20)));
            RecyclerView list = videos[0];
            MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
            int row = 0;
            while (adapter.getItems().get(row).getPosition() != 20) {
                row++;
            }
            MusicItem draw = ((FeedItemWrapper) adapter.getItems().get(row).getSource()).getFeedModel();
            assertEquals("video_draw", draw.getType());
            assertTrue("the row's draw ad loads", AppHost.runUntil(() -> draw.getAd() != null, Duration.ofSeconds(15)));

            // the user swipes up, a page at a time, to the ad's page
            LinearLayoutManager pages = (LinearLayoutManager) list.getLayoutManager();
            for (int swipe = 0; swipe < row && pages.findFirstVisibleItemPosition() < row; swipe++) {
                list.scrollBy(0, list.getChildAt(0).getHeight());
                AppHost.runUntil(() -> false, Duration.ofMillis(300));
            }
            int adRow = row;
            assertTrue("the draw ad's page shows its panel with the ad's title", AppHost.runUntil(() -> {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adRow);
                return holder instanceof ShortVideoAdViewHolder && AppHost.shownText(holder.itemView, "@gdt ad") != null;
            }, Duration.ofSeconds(15)));
            View page = list.findViewHolderForAdapterPosition(adRow).itemView;
            // the title and text lie on the screen, and the creative button once its row has grown
            for (String words : new String[]{"@gdt ad", "draw-gdt-1 Ad", "View details"}) {
                assertTrue("the panel's \"" + words + "\" lies on the screen", AppHost.runUntil(() -> {
                    View shown = AppHost.shownText(page, words);
                    return shown != null && shown.getGlobalVisibleRect(new Rect());
                }, Duration.ofSeconds(10)));
            }
            AppHost.writePng(activity, new File("target/feed-ads/video-draw-ad.png"));
            assertTrue("the draw ad's show is counted (/ad/show_count)",
                    AppHost.runUntil(() -> backend.adEventCount("show:draw:gdt") > 0, Duration.ofSeconds(20)));
        } finally {
            System.clearProperty("stub.ads.gdt.nofill");
        }
    }

    /**
     * The detail page's paster ad: the start-up config turns it on (global_switch
     * detail_has_paster_ad) and names its group (detail_paster_ad_control: group 1007, gdt); while
     * a song plays on the page, the ad's card shows in the page's playing slot with a countdown.
     */
    @Test
    public void detailPageShowsItsPasterAd() throws Exception {
        System.setProperty("stub.ads.gdt.nofill", "false");
        try {
            VideoActivity detail = openDetail("Road Home");
            ViewGroup slot = detail.findViewById(R.id.layoutPlayingAd);
            assertTrue("the paster ad's card shows in the playing slot", AppHost.runUntil(
                    () -> AppHost.shownText(slot, "dp-gdt-1") != null, Duration.ofSeconds(15)));
            AppHost.writePng(detail, new File("target/feed-ads/detail-paster-ad.png"));
            assertTrue("after its countdown (5 s) and the config's auto close (10 s) the card closes itself",
                    AppHost.runUntil(() -> slot.getChildCount() == 0, Duration.ofSeconds(30)));
        } finally {
            System.clearProperty("stub.ads.gdt.nofill");
        }
    }

    /**
     * The pause paster: the user taps the play control to pause the song, and the ad of the same
     * group shows over the page (layoutFrontAd) with its words and close control; a tap to play
     * again hides it. Paused again, the close control counts down (5 s) and then closes it.
     */
    @Test
    public void pausedDetailPageShowsItsPauseAd() throws Exception {
        System.setProperty("stub.ads.gdt.nofill", "false");
        try {
            // the user plays a song from the feed (the page an earlier test opened may have left
            // it playing) and opens its page: the page's play control pauses that song at once
            PlayerFacade player = PlayerFacade.getInstance();
            if (!player.isPlaying()) {
                feedRow("Road Home").performClick();
            }
            assertTrue("the song plays", AppHost.runUntil(player::isPlaying, Duration.ofSeconds(10)));
            VideoActivity detail = openDetail("Road Home");
            ViewGroup playing = detail.findViewById(R.id.layoutPlayingAd);
            ViewGroup front = detail.findViewById(R.id.layoutFrontAd);
            View play = detail.findViewById(R.id.playClick);
            assertTrue("the song plays under the playing card", AppHost.runUntil(() -> player.isPlaying()
                    && AppHost.shownText(playing, "dp-gdt-1") != null, Duration.ofSeconds(15)));
            play.performClick();
            assertTrue("the page's play control pauses the song", AppHost.runUntil(() -> !player.isPlaying(), Duration.ofSeconds(5)));
            assertEquals("Road Home", player.getCurrentFeed().getFeedModel().getTitle());
            assertTrue("paused, the paster shows over the page", AppHost.runUntil(
                    () -> AppHost.shownText(front, "dp-gdt-1") != null, Duration.ofSeconds(15)));
            assertEquals("it takes the playing card's place", 0, playing.getChildCount());
            TextView title = front.findViewById(R.id.tvTitle);
            assertEquals("the ad's words", "dp-gdt-1", title.getText().toString());
            for (int id : new int[]{R.id.tvTitle, R.id.tvClose, R.id.tvNoAd}) {
                assertTrue("the paster's words and close control lie in the window",
                        front.findViewById(id).isShown() && front.findViewById(id).getGlobalVisibleRect(new Rect()));
            }
            AppHost.writePng(detail, new File("target/feed-ads/detail-pause-ad.png"));
            play.performClick();
            assertEquals("playing again hides it", 0, front.getChildCount());
            assertTrue("and the song plays on", AppHost.runUntil(player::isPlaying, Duration.ofSeconds(5)));

            play.performClick();
            assertTrue("paused again, it shows again", AppHost.runUntil(
                    () -> AppHost.shownText(front, "dp-gdt-1") != null, Duration.ofSeconds(15)));
            TextView again = front.findViewById(R.id.tvClose);
            again.performClick();
            assertEquals("the close control waits for its countdown", 1, front.getChildCount());
            assertTrue("then shows the close mark", AppHost.runUntil(() -> again.getText().length() == 0, Duration.ofSeconds(10)));
            again.performClick();
            assertEquals("and closes it", 0, front.getChildCount());
        } finally {
            System.clearProperty("stub.ads.gdt.nofill");
        }
    }

    /** The shown dialog that holds the text. */
    private static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppHost.shownText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }
}
