package com.lanrenex.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.albevo.player.host.AppHost;
import com.albevo.player.manager.musicV2.PlayedHistoryLocal;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.TopTabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.SourceSlot;
import app.model2.MusicianList;
import home.model.BannerItem;
import home.model.ChannelConfig;
import home.model.GridItem;
import home.model.LoginRequiredItem;
import model2.RecommendTag;
import model2.SearchSuggest;
import track.FeedItem;

/**
 * The businesses the screens call, reached through DomainFacade under the names the screens use
 * and called on a worker thread as their presenters do, answering from the back-end stand-in or
 * from the app's local store. The app is KYApplication, which installs the domain at start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BusinessesTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private <T> T call(Callable<T> business) throws Exception {
        return AppHost.off(business);
    }

    private static List<String> titles(List<SourceSlot> slots) {
        List<String> titles = new ArrayList<>();
        for (SourceSlot slot : slots) {
            if (slot.getSource() instanceof FeedItemWrapper) {
                titles.add(((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle());
            } else if (slot.getSource() instanceof SearchSuggest.HotWord) {
                titles.add(((SearchSuggest.HotWord) slot.getSource()).getKeyword());
            }
        }
        return titles;
    }

    @Test
    public void theScreensBusinessesAnswerFromTheStandInOrTheLocalStore() throws Exception {
        DomainFacade domain = DomainFacade.getInstance();

        // Search (SuggestPresenter, the result pages): hot words and songs from the server, the
        // search history from the local store.
        assertTrue(titles(call(() -> domain.getDomain().getSearchService().suggest()).getHot())
                .contains("Spring River Night"));
        assertEquals(List.of("Spring River Night"), titles(call(() -> domain.getDomain().getSearchService()
                .searchMusic("", "Spring", 0, 1, 20, false)).getRows()));
        List<RecommendTag> history = call(() -> {
            domain.getDomain().getSearchService().saveHistory("Kite");
            return domain.getDomain().getSearchService().getHistory();
        });
        assertEquals("Kite", history.get(0).getKeyword());

        // Music (MusicDetailPresenter): one song's detail.
        var detail = call(() -> domain.getBusinessManager().musicService().musicDetail("m0001"));
        assertEquals(List.of("Spring River Night"), titles(detail.getFeeds()));
        assertEquals("Lin Yue", ((FeedItemWrapper) detail.getFeeds().get(0).getSource()).getFeedModel().getUserName());

        // Song sheets (SongSheetPresenter, SongSheetPresenter2): a category's sheets, one sheet's
        // header and its songs.
        var sheets = call(() -> domain.getBusinessManager().getSongSheetBusiness().getSongSheetDetail("mood", "", "20"));
        assertEquals("Morning Favourites", sheets.getList().get(0).getTitle());
        assertEquals("Morning Favourites", call(() -> domain.getBusinessManager().getSongSheetBusiness()
                .getSongSheetItem("0", "1")).getTitle());
        assertEquals("Spring River Night", titles(call(() -> domain.getBusinessManager().getSongSheetBusiness()
                .getPlaylistSongsByChannel("0", "1", "", "0", 20)).getFeeds()).get(0));

        // Config (PrepareDataStep): the start-up data of /home/init fills the top tabs.
        assertTrue(call(() -> domain.getBusinessFactory().getConfigBusiness().loadInitData(0)));
        assertEquals("Music", TopTabManager.getInstance().getTopTabs().get(0).getName());

        // Played history (PlayListManager): a queue's snapshot kept in the local database.
        List<PlayedHistoryLocal> played = call(() -> {
            domain.getBusinessManager().getHistoryRepository().insert(new PlayedHistoryLocal("r1",
                    detail.getFeeds(), "reco", "Home", "", "", "", "", 0));
            return domain.getBusinessManager().getHistoryRepository().getAll();
        });
        assertEquals("r1", played.get(0).getRefreshId());
        assertEquals("Spring River Night", played.get(0).getList().get(0).getFeedModel().getTitle());
    }

    @Test
    public void thePagesAUserOpensAnswerFromTheStandIn() throws Exception {
        DomainFacade domain = DomainFacade.getInstance();

        // Discover (the discover tab): nav, the playlists' categories and the playlists, in that order.
        ChannelConfig discover = call(() -> domain.getBusinessManager().getDiscoverBusiness().getDiscover());
        assertEquals("reco", discover.getDefaultChannel());
        assertEquals(24, discover.getIconTextCount());
        List<String> shown = new ArrayList<>();
        for (SourceSlot slot : discover.getModels()) {
            Object item = slot.getSource();
            shown.add(item instanceof LoginRequiredItem ? ((LoginRequiredItem) item).getTitle()
                    : item instanceof GridItem ? ((GridItem) item).getTitle()
                    : item instanceof BannerItem ? ((BannerItem) item).getTitle() : "-");
        }
        assertEquals(List.of("Home", "Discover", "Rewards", "Me"), shown.subList(0, 4));
        assertTrue(4 < shown.indexOf("mood") && shown.indexOf("mood") < shown.indexOf("Morning Favourites"));

        // Profile (another user's page): the user's profile as the server keeps it.
        var profile = call(() -> domain.getBusinessManager().getProfileBusiness().getProfilePage("u1001")).getProfile();
        assertEquals("Lin Yue", profile.getNickname());
        assertEquals("Hangzhou", profile.getCity());

        // Scene playlists (ScenePresenter): the public playlists, each with its songs as keywords.
        List<FeedItem> scenes = call(() -> domain.getBusinessManager().getSongSheetBusiness().getScenePlaylists("")).getList();
        assertEquals("Morning Favourites", scenes.get(0).getTitle());
        assertTrue(List.of(scenes.get(0).getKeywords()).contains("Spring River Night"));

        // Lyrics (the lyric page): a song's lyric as its uploader gave it.
        assertTrue(call(() -> domain.getBusinessManager().getLyricsBusiness().getLrc("", "m0002")).getContent()
                .contains("Road Home"));

        // Recommendations: songs like a song (its tag, not itself), a channel's tags, and one tag's songs.
        List<String> similar = titles(call(() -> domain.getBusinessManager().getRecommendBusiness()
                .fetchRecommendList("reco", "m0002", "")).getFeeds());
        assertTrue(similar.contains("Mountain Wind") && !similar.contains("Road Home") && !similar.contains("Paper Boat"));
        assertEquals("Folk", call(() -> domain.getBusinessManager().getRecommendBusiness().loadRecommendTags("reco")).get(1).getName());
        List<String> folk = titles(call(() -> domain.getBusinessManager().getRecommendBusiness()
                .loadRecommendMusic("reco", "folk", "")).getFeeds());
        assertTrue(folk.contains("Road Home") && !folk.contains("Paper Boat"));

        // Music library (the library tab): channels and categories, a chart's header, the musician ranking
        // with its top entry repeated as the header.
        var library = domain.getBusinessManager().songLibraryService();
        var category = call(library::category);
        assertEquals("Pop", category.getChannel().get(1).getName());
        assertEquals(List.of("Playlists", "mood"), List.of(category.getTags().get(0).getTags().get(0).getName(),
                category.getTags().get(0).getTags().get(1).getName()));
        assertEquals("Folk chart", call(() -> library.channelDetail("folk")).getTitle());
        List<SourceSlot> musicians = call(() -> library.musicianList(1)).getMusicians();
        assertEquals(9, musicians.size());
        assertEquals(((MusicianList.Musician) musicians.get(0).getSource()).getNickname(),
                ((MusicianList.Musician) musicians.get(1).getSource()).getNickname());

        // Curated playlists (TaoGe): a keyword search makes one; the list, its header and its songs.
        var taoge = domain.getBusinessManager().getTaogeRepository();
        String id = String.valueOf(call(() -> taoge.searchPlaylists("folk")).getSeekPlaylistId());
        assertEquals("folk", call(() -> taoge.listPlaylists("", 0)).getPlaylists().get(0).getPlaylistName());
        var sheet = call(() -> taoge.getPlaylistInfo(id));
        assertEquals("folk", sheet.getPlaylistName());
        List<String> songs = titles(call(() -> taoge.loadMusicPage("", id, "")).getFeeds());
        assertTrue(songs.contains("Road Home"));
        assertEquals(sheet.getMusicTotal(), String.valueOf(songs.size()));
    }
}
