package com.lanrenex.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;

import com.albevo.player.host.AppHost;
import com.albevo.player.manager.musicV2.PlayedHistoryLocal;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.TopTabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.model.SourceSlot;
import model2.RecommendTag;
import model2.SearchSuggest;
import stubs.server.StandInBackend;

/**
 * The businesses the screens call, reached through DomainFacade under the names the screens use
 * and called on a worker thread as their presenters do, answering from the back-end stand-in or
 * from the app's local store. The app is KYApplication, which installs the domain at start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BusinessesTest {
    private StandInBackend backend;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        // As AppHost.allowLifecycleOffMainThread, but only for the thread the app builds its first
        // screen on: Room asks the same question and refuses to query on a "main" thread.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread() || "ky-back".equals(Thread.currentThread().getName());
            }
        });
        AppHost.registerBoundServices();
        backend = AppHost.startBackend();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
        ArchTaskExecutor.getInstance().setDelegate(null);
        backend.stop();
    }

    private <T> T call(Callable<T> business) throws Exception {
        return worker.submit(business).get(20, TimeUnit.SECONDS);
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
                .getSongSheetItem("0", "p01")).getTitle());
        assertEquals("Spring River Night", titles(call(() -> domain.getBusinessManager().getSongSheetBusiness()
                .getPlaylistSongsByChannel("0", "p01", "", "0", 20)).getFeeds()).get(0));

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
}
