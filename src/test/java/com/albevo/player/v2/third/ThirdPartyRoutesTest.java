package com.albevo.player.v2.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.third.h5.ShanDianWanHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.web.WebActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.navigation.UrlRouter;
import stubs.gameserver.GameServerStandIn;

/** Outside services the app opens from its routes: the Shandw game wall and the Bxm ad page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ThirdPartyRoutesTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;
    private HttpServer gameServer;

    @Before
    public void setUp() throws Exception {
        gameServer = GameServerStandIn.start(0, Files.newBufferedReader(
                Paths.get("stubs/stubs/gameserver/gameserver-data.json"), StandardCharsets.UTF_8));
        System.setProperty(ShanDianWanHelper.HOST_PROPERTY, "http://127.0.0.1:" + gameServer.getAddress().getPort());
        System.setProperty("stub.ads.bdadvance.nofill", "false");
        main = AppHost.start(Duration.ofSeconds(60));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(ShanDianWanHelper.HOST_PROPERTY);
        System.clearProperty("stub.ads.bdadvance.nofill");
        gameServer.stop(0);
    }

    /** A game of the Shandw wall opens its page from the platform's host in the app's web page. */
    @Test
    public void shandwGameOpensItsPageInTheWebScreen() throws Exception {
        UrlRouter.route(new RouteBuilder(main, "/sdk/game_shandw?params="
                + Uri.encode("{\"game_id\":\"demo_game_1\",\"sdw_dl\":1}")));
        Intent[] opened = new Intent[1];
        assertTrue("the web page opens", AppHost.runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && WebActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        }, Duration.ofSeconds(5)));
        String url = String.valueOf(opened[0].getStringExtra("url"));
        assertTrue(url, url.startsWith(System.getProperty(ShanDianWanHelper.HOST_PROPERTY) + "/game/demo_game_1?sdw_dl=1"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("the platform serves the game's page", 200, page.getResponseCode());
        assertTrue(ShanDianWanHelper.INSTANCE.getWebShanDianWan());
    }

    /** A filled Bxm ad shows its page over the app. */
    @Test
    public void bxmAdShowsWhenItFills() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        UrlRouter.route(new RouteBuilder(main, "/sdk/bxm?params="
                + Uri.encode("{\"ad_id\":\"bxm-1\",\"ad_group_id\":1,\"is_close_music\":false}")));
        Dialog[] shown = new Dialog[1];
        assertTrue("the ad page shows", AppHost.runUntil(() -> {
            shown[0] = AppHost.shownDialog(d -> d != before && AppHost.viewTree(d.getWindow().getDecorView()).contains("bdadvance ad\nbxm-1"));
            return shown[0] != null;
        }, Duration.ofSeconds(5)));
        shown[0].dismiss();
    }
}
