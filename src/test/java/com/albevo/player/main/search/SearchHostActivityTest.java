package com.albevo.player.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.search.ui.activity.SearchHostActivity;
import com.albevo.search.SearchResources;
import com.albevo.search.SearchView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/** Search, as the user runs it on the search screen, against the stand-in server's song store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class SearchHostActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Before
    public void setUp() throws Exception {
        AppHost.start(Duration.ofSeconds(60));
    }

    /** Opens the search screen and searches "lantern" as the user types and taps it. */
    private static SearchHostActivity searchLantern() {
        SearchHostActivity screen = Robolectric.buildActivity(SearchHostActivity.class).setup().get();
        SearchView searchView = screen.findViewById(R.id.searchView);
        searchView.setText("lantern");
        AppHost.runUntil(() -> screen.findViewById(R.id.searchTextContainer).isShown(), Duration.ofSeconds(20));
        searchView.findViewById(SearchResources.IdRes2.tvSearch).performClick();
        AppHost.runUntil(() -> AppHost.viewTree(screen.getWindow().getDecorView()).contains("\"Blue Lantern\""),
                Duration.ofSeconds(20));
        return screen;
    }

    @Test
    public void aKeywordShowsTheMatchingSongsOnly() {
        SearchHostActivity screen = searchLantern();
        String shown = AppHost.viewTree(screen.getWindow().getDecorView());
        assertTrue("the matching song shows", shown.contains("\"Blue Lantern\""));
        assertFalse("a song that doesn't match doesn't", shown.contains("\"Road Home\""));
        assertFalse("the users section, with no user found, shows no title", screen.findViewById(R.id.userTitle).isShown());
        assertTrue("the songs section's link to its tab has its word", AppHost.viewTree(screen.findViewById(R.id.musicTitle))
                .contains('"' + screen.getString(R.string.new_detail_function_more) + '"'));
    }

    @Test
    public void typingShowsSuggestionsAndTappingOneSearchesIt() throws Exception {
        SearchHostActivity screen = Robolectric.buildActivity(SearchHostActivity.class).setup().get();
        SearchView searchView = screen.findViewById(R.id.searchView);
        searchView.getInput().setText("lan");
        View panel = screen.findViewById(R.id.searchTextContainer);
        AppHost.runUntil(() -> AppHost.shownText(panel, "Blue Lantern") != null, Duration.ofSeconds(20));
        assertFalse("the song that doesn't hold the text isn't suggested", AppHost.viewTree(panel).contains("\"Road Home\""));
        AppHost.writePng(screen, new File("target/screens/search-suggestions.png"));

        ((View) AppHost.shownText(panel, "Blue Lantern").getParent()).performClick();
        AppHost.runUntil(() -> !panel.isShown()
                && AppHost.shownText(screen.findViewById(R.id.searchContainer), "Blue Lantern") != null, Duration.ofSeconds(20));
        assertFalse("the suggestions close", panel.isShown());
        assertEquals("the suggestion is searched", "Blue Lantern", searchView.getText());
        assertTrue("its song shows in the results",
                AppHost.shownText(screen.findViewById(R.id.searchContainer), "Blue Lantern") != null);
    }

    @Test
    public void theInputPageShowsTheHistoryTheHotWordsAndPlaysTheirSongs() throws Exception {
        searchLantern().finish();

        SearchHostActivity screen = Robolectric.buildActivity(SearchHostActivity.class).setup().get();
        AppHost.runUntil(() -> AppHost.shownText(screen.getWindow().getDecorView(), "Road Home") != null
                && screen.findViewById(R.id.tvPlay).isShown() && screen.findViewById(R.id.searchHistory).isShown(),
                Duration.ofSeconds(20));
        String shown = AppHost.viewTree(screen.getWindow().getDecorView());
        assertEquals("the box says what to type", screen.getString(R.string.search_empty_tip),
                String.valueOf(((SearchView) screen.findViewById(R.id.searchView)).getInput().getHint()));
        assertTrue("the history shows the last search: " + shown,
                AppHost.viewTree(screen.findViewById(R.id.searchHistory)).contains("\"lantern\""));
        assertTrue("the hot words show", shown.contains("\"Spring River Night\"") && shown.contains("\"Road Home\""));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(screen, new File("target/screens/search-input.png"));

        screen.findViewById(R.id.tvPlay).performClick();
        AppHost.runUntil(() -> PlayerFacade.getInstance().getCurrentFeed() != null, Duration.ofSeconds(10));
        assertTrue("play all plays the hot words' songs", PlayerFacade.getInstance().getCurrentFeed() != null);
    }
}
