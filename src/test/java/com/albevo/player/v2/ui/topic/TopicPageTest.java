package com.albevo.player.v2.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.webkit.WebView;

import app.model.SourceSlot;
import app.navigation.UrlRouter;

import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.web.WebBridge;
import com.albevo.player.web.WebBridgeTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The topic page a /topicDetail link opens: the H5 host's (the stand-in's) page of the public
 * playlist, whose script hands its songs to the app's JS bridge and plays a tapped one through it.
 * Robolectric's WebView runs no script: the test reads the page as the WebView gets it and calls the
 * bridge as the script does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class TopicPageTest extends MainScreenTest {
    @Test
    public void topicPageListsThePlaylistAndPlaysATappedSong() throws Exception {
        UrlRouter.open(activity, "/topicDetail?id=2");
        TopicDetailActivity topic = PhoneLogin.next(activity);
        WebView web = WebBridgeTest.webView(topic);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("the page comes from the H5 host", backend.baseUrl() + "/topic?topicId=2", url);
        AppHost.writePng(topic, new File("target/screens/topic-page.png"));

        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher script = Pattern.compile("var title = (.*), songs = (.*);\n").matcher(page);
        assertTrue(page, script.find());
        String title = JsonParser.parseString(script.group(1)).getAsString();
        List<String> titles = backend.sheetSongTitles(title);
        assertTrue("the playlist's songs: " + titles, titles.size() > 1);

        // The script hands the songs to the bridge: the page's music list holds the playlist's songs.
        WebBridge bridge = WebBridgeTest.bridge(topic);
        bridge.initMusicList(script.group(2), title);
        List<SourceSlot> list = PlayListController.getInstance().getTopicList("2");
        List<String> listed = new ArrayList<>();
        list.forEach(slot -> listed.add(((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle()));
        assertEquals(titles, listed);

        // A tap on the second song's row: the script asks the bridge to play it.
        Matcher row = Pattern.compile("<li data-index=\"(\\d+)\">" + Pattern.quote(titles.get(1)) + " - ").matcher(page);
        assertTrue(page, row.find());
        bridge.h5MusicAction(Integer.parseInt(row.group(1)), "play", title);
        PlayerFacade player = PlayerFacade.getInstance();
        assertTrue("the player plays the tapped song", AppHost.runUntil(
                () -> player.isPlaying() && player.getCurrentFeed() == list.get(1).getSource(), Duration.ofSeconds(10)));
    }
}
