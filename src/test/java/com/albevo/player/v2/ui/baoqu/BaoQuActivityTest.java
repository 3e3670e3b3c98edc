package com.albevo.player.v2.ui.baoqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.common.view.GameItemView;
import com.cmcm.cmgame.utils.LoginUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrenex.base.compass.CompassRouter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.StringReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.gameserver.GameServerStandIn;

/** The mini-game centre opened by its route: the game list from the game server, and a tap on a game. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BaoQuActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private HttpServer gameServer;

    @Before
    public void setUp() throws Exception {
        // The game SDK reads its host setting once, when its classes load: later tests reuse the port.
        String host = System.getProperty("cmgame.server.host");
        gameServer = GameServerStandIn.start(host == null ? 0 : URI.create(host).getPort(), Files.newBufferedReader(
                Paths.get("stubs/stubs/gameserver/gameserver-data.json"), StandardCharsets.UTF_8));
        System.setProperty("cmgame.server.host", "http://" + gameServer.getAddress().getHostString()
                + ":" + gameServer.getAddress().getPort());
    }

    @After
    public void tearDown() {
        gameServer.stop(0);
        System.clearProperty("robolectric.bindRealServices");
    }

    private static TextView findText(View view, String text) {
        return AppHost.findView(view, TextView.class, label -> text.contentEquals(label.getText()));
    }

    /** A page of the app follows the game centre's link. */
    private BaoQuActivity openCentre(String params) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CompassRouter.launch(page, "/sdk/baoqu_game?params=" + Uri.encode(params));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(BaoQuActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(BaoQuActivity.class, opened).setup().get();
    }

    @Test
    public void theGameListOpensAGamePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Without a gameId the centre shows its list.
        BaoQuActivity centre = openCentre("{}");
        View root = centre.getWindow().getDecorView();
        assertTrue(AppHost.viewTree(root), AppHost.runUntil(() -> findText(root, "Placeholder Game 5") != null,
                Duration.ofSeconds(20)));

        // A second later the user taps a game (the list drops taps within 600 ms of the last one).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) findText(root, "Placeholder Game 5").getParent()).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        H5GameActivity gamePage = Robolectric.buildActivity(H5GameActivity.class, game).setup().get();
        WebView web = (WebView) ((ViewGroup) gamePage.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(System.getProperty("cmgame.server.host") + "/game/demo_game_5", shadowOf(web).getLastLoadedUrl());

        // Further down, the ranking's first place is a tap target the size of its game.
        ((GameView) centre.findViewById(R.id.gameView)).scrollToPosition(3);
        assertTrue(AppHost.runUntil(() -> {
            View first = centre.findViewById(R.id.cmgame_sdk_first);
            return first != null && first.isShown() && first.getHeight() >= 48;
        }, Duration.ofSeconds(10)));
    }

    /** A card that the server sends without data leaves the centre showing the server's other cards. */
    @Test
    public void aCardWithoutDataLeavesTheServersOtherCards() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/stubs/gameserver/gameserver-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject bare = new JsonObject();
        bare.addProperty("id", "bare");
        bare.addProperty("view", "card_game_list");
        bare.add("data", JsonNull.INSTANCE);
        JsonArray cards = new JsonArray();
        cards.add(bare);
        cards.addAll(data.getAsJsonArray("cards"));
        cards.get(3).getAsJsonObject().addProperty("title", "More games");
        data.add("cards", cards);
        int port = gameServer.getAddress().getPort();
        gameServer.stop(0);
        gameServer = GameServerStandIn.start(port, new StringReader(data.toString()));

        BaoQuActivity centre = openCentre("{}");
        View root = centre.getWindow().getDecorView();
        GameView cardsView = centre.findViewById(R.id.gameView);
        // The game list, the server's fourth card, under its new title.
        assertTrue(AppHost.viewTree(root), AppHost.runUntil(() -> {
            cardsView.scrollToPosition(3);
            return AppHost.shownText(root, "More games") != null;
        }, Duration.ofSeconds(20)));
    }

    /** On Wi-Fi a game tile first fetches the game's page, then opens the game; a second tap meanwhile fetches nothing more. */
    @Test
    public void aSecondTapWhileTheGameLoadsStartsNoSecondDownload() throws Exception {
        List<HttpExchange> downloads = new CopyOnWriteArrayList<>();
        gameServer.createContext("/game/", downloads::add); // held open: the download stays running
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View root = openCentre("{}").getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.findView(root, GameItemView.class, v -> true) != null, Duration.ofSeconds(20)));
        GameItemView tile = AppHost.findView(root, GameItemView.class, v -> true);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tile.performClick();
        assertTrue(AppHost.runUntil(() -> downloads.size() == 1, Duration.ofSeconds(10)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tile.performClick();
        assertFalse(AppHost.runUntil(() -> downloads.size() > 1, Duration.ofSeconds(2)));

        // Once the page arrives, the game opens (the SDK keeps the application of the test that set it up first).
        Application app = RuntimeEnvironment.getApplication();
        LoginUtils.init(app, LoginUtils.getAppId());
        downloads.get(0).sendResponseHeaders(200, -1);
        downloads.get(0).close();
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(5)));
        assertEquals(H5GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
