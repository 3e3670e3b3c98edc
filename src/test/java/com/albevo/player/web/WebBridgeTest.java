package com.albevo.player.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.lanrenex.base.compass.RouteBuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.navigation.UrlRouter;

/**
 * The web page the router opens, and its script's calls to the app through the "bridge" object.
 * Robolectric's WebView runs no script: the test calls the bridge as the page's script does and
 * reads the answer the bridge hands back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebBridgeTest {
    /** The page's script asks for the overlay permission and listens for the answer. */
    private static final String PAGE = "<html><body><script>"
            + "window.bridge.onPermissionSetting = function (r) { document.body.innerText = r; };"
            + "window.bridge.checkPermission('canDrawOverlays', '', true);"
            + "</script></body></html>";

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /**
     * Opens a page with the given text as a link in the app does, through the router's "/web"
     * route; checks that the web view loads it and that the page hears it shows.
     */
    public static WebActivity openPage(Activity from, String html) throws IOException {
        File file = new File(from.getFilesDir(), "page-" + html.hashCode() + ".html");
        Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
        String url = Uri.fromFile(file).toString();
        UrlRouter.route(new RouteBuilder(from, "/web").withString("url", url));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("the router starts the web page", intent);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).create();
        WebView web = webView(controller.get());
        assertNotNull("the page shows in a web view", web);
        assertTrue("the web view loads the page: " + shadowOf(web).getLastLoadedUrl(),
                String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(url));
        controller.start().resume().visible();
        assertEquals("javascript:window.bridge.onShow instanceof Function && window.bridge.onShow()",
                shadowOf(web).getLastLoadedUrl());
        return controller.get();
    }

    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /** The object the page's script reaches as window.bridge. */
    public static WebBridge bridge(Activity activity) {
        return (WebBridge) shadowOf(webView(activity)).getJavascriptInterface("bridge");
    }

    private static WebView find(View view) {
        return AppHost.findView(view, WebView.class, web -> true);
    }

    @Test
    public void pageAsksForOverlayPermissionAndTheBridgeAnswers() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity activity = openPage(from, PAGE);
        WebView web = webView(activity);
        WebBridge bridge = bridge(activity);
        assertNotNull("the page's script finds window.bridge", bridge);

        // The script's call: no permission yet, so the bridge opens the system's setting.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(bridge.checkPermission("canDrawOverlays", "", true));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the bridge opens the overlay setting", request);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());

        // The user allows it and comes back: the page hears status 1 (granted).
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:window.bridge.onPermissionSetting instanceof Function"
                        + " && window.bridge.onPermissionSetting('{\"type\":\"canDrawOverlays\",\"status\":1}')",
                shadowOf(web).getLastLoadedUrl());
    }

    /** The page asks for a gdt interstitial: the ad shows once it has loaded, and only once. */
    @Test
    public void anInterstitialThePageAsksForShowsOnce() throws Exception {
        System.setProperty("stub.ads.gdt.nofill", "false");
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            WebActivity activity = openPage(from, "<html><body></body></html>");
            bridge(activity).loadInteractionAd("{\"adSource\":\"gdt\",\"adId\":\"3101\"}");
            AppHost.runUntil(() -> gdtAdsShown() > 0, Duration.ofSeconds(10));
            ShadowLooper.idleMainLooper();
            assertEquals("the interstitial shows once", 1, gdtAdsShown());
        } finally {
            System.clearProperty("stub.ads.gdt.nofill");
        }
    }

    /** The page opens an app web link: its address shows in one web page, not two. */
    @Test
    public void anAppWebLinkThePageOpensShowsOnce() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity activity = openPage(from, "<html><body></body></html>");
        bridge(activity).openPageWithJSON("{\"url\":\"albevo://web?web_url=https%3A%2F%2Fexample.test%2Fa\"}");
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the link opens a web page", page);
        assertEquals("https://example.test/a", page.getStringExtra("url"));
        assertNull("and no second one", shadowOf(activity).getNextStartedActivity());
    }

    /** The page asks for another source's interstitial with no extra: the user is told it can't show. */
    @Test
    public void anInterstitialWithoutItsExtraTellsTheUser() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity activity = openPage(from, "<html><body></body></html>");
        bridge(activity).loadInteractionAd("{\"adSource\":\"ocean_engine\",\"adId\":\"3102\"}");
        assertEquals(activity.getString(R.string.interaction_ad_exception), ShadowToast.getTextOfLatestToast());
    }

    private static int gdtAdsShown() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppHost.viewTree(dialog.getWindow().getDecorView()).contains("gdt ad")) {
                shown++;
            }
        }
        return shown;
    }

    /**
     * A page lists its songs (in the server's shape) and asks to play one: the player fetches and
     * plays that song.
     */
    @Test
    public void aSongThePageAsksForPlays() throws Exception {
        // The device's media player knows every stand-in song as a minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity main = AppHost.start(Duration.ofSeconds(60));
        WebActivity activity = openPage(main, "<html><body></body></html>");
        WebBridge bridge = bridge(activity);
        JsonArray songs = new JsonArray();
        for (String code : new String[]{"m0020", "m0021"}) {
            HttpURLConnection detail = (HttpURLConnection) new URL(host.backend().baseUrl() + "/music/detail").openConnection();
            detail.setDoOutput(true);
            detail.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            detail.getOutputStream().write(("music_code=" + code).getBytes(StandardCharsets.UTF_8));
            songs.addAll(JsonParser.parseReader(new InputStreamReader(detail.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("music_list"));
        }
        bridge.initMusicList(songs.toString(), "Topic");
        bridge.h5MusicAction(1, "play", "Topic");
        PlayerFacade player = PlayerFacade.getInstance();
        assertTrue("the player plays the page's song", AppHost.runUntil(() -> player.isPlaying()
                && player.getCurrentFeed() != null
                && "m0021".equals(player.getCurrentFeed().getFeedModel().getCode()), Duration.ofSeconds(10)));
    }
}
