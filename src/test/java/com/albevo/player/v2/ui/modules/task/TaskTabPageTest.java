package com.albevo.player.v2.ui.modules.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.web.WebBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Tasks tab: it loads the welfare page of the H5 host (the stand-in) with the user's cookies
 * and registers the app's JS bridge; the page shows the user's coins and today's tasks, and a
 * task's button opens its link in the app through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabPageTest extends MainScreenTest {
    @Test
    public void tasksTabShowsTheWelfarePage() throws IOException {
        bottomTab("Tasks").performClick();
        WebView[] web = new WebView[1];
        assertTrue("the tab loads the H5 host's page", AppHost.runUntil(() -> {
            web[0] = activity.findViewById(com.albevo.fm.R.id.w_v_web);
            return web[0] != null && web[0].isShown() && shadowOf(web[0]).getLastLoadedUrl() != null;
        }, Duration.ofSeconds(10)));
        String url = shadowOf(web[0]).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl()));
        assertTrue("the page fills the tab", web[0].getMeasuredHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        Object bridge = shadowOf(web[0]).getJavascriptInterface("bridge");
        assertNotNull("the tab registers the app's JS bridge", bridge);

        // The page as the WebView gets it, with the cookies the tab set for it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<p id=\"coins\">0 coins</p>"));
        Matcher task = Pattern.compile("<li data-link=\"([^\"]+)\">Listen to 5 songs 0/5 ").matcher(page);
        assertTrue(page, task.find());

        // The task's button calls the bridge with its link: the main screen is asked for the music tab.
        ((WebBridge) bridge).openNativePage(task.group(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opens a screen", started);
        assertEquals(PortalActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.toUri(0), started.toUri(0).contains("music"));
    }
}
