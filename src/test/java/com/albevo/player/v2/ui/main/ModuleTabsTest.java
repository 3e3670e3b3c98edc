package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.discover.DiscoverFragment;
import com.albevo.player.v2.ui.modules.radio.guide.RadioGuideDialog;
import com.albevo.player.v2.ui.musiclibrary.v2.SpecialAreaActivity;
import com.albevo.player.v2.ui.modules.radio.mix.RadioMixFragment;
import com.albevo.player.v2.ui.scene.SceneFragment;
import com.albevo.player.v2.ui.scene.widget.SceneReportDialog;
import com.albevo.player.v2.ui.scene.widget.SceneScrollPicker;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import track.FeedItem;

/**
 * The main screen's other modules as a link opens them: the chosen-videos tab, then the radio tab
 * with the stand-in's songs and the scenes tab with its scenes (opened, it leaves the feed's song
 * playing; a scene's card plays its songs and moves the ruler to it); and the discover module.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp")
public class ModuleTabsTest extends MainScreenTest {
    private Fragment open(String path, String module) {
        activity.onNewIntent(new Intent(activity, PortalActivity.class).putExtra("ROUTER_PATH", path));
        AppHost.runUntil(() -> module.equals(activity.getTabKey()), Duration.ofSeconds(5));
        assertEquals(module, activity.getTabKey());
        return shownTab();
    }

    private boolean shows(Fragment tab, String text) {
        return tab.getView() != null && AppHost.viewTree(tab.getView()).contains('"' + text + '"');
    }

    @Test
    public void videoRadioSceneAndDiscoverModulesShow() throws Exception {
        Fragment video = open("/choice_video", "choice_video");
        assertTrue("the chosen-videos tab shows", video.getView() != null && video.getView().isShown());
        // Its clip's title shows over the controls.
        TextView title = video.getView().findViewById(R.id.videoTitle);
        AppHost.runUntil(() -> title.isShown() && title.getHeight() > 0 && title.length() > 0, Duration.ofSeconds(10));
        AppHost.writePng(activity, new File("target/screens/choice-video.png"));
        SourceSlot first = ((MultiTypeAdapter) ((RecyclerView) video.getView().findViewById(R.id.shortVideoRecycler)).getAdapter()).getItems().get(0);
        assertEquals("the clip's title", ((FeedItemWrapper) first.getSource()).getFeedModel().getTitle(), title.getText().toString());

        Fragment radio = open("/radio", "radio");
        assertTrue("the radio tab", radio instanceof RadioMixFragment);
        AppHost.runUntil(() -> shows(radio, "Radio") && shows(radio, "Spring River Night"), Duration.ofSeconds(20));
        AppHost.writePng(activity, new File("target/screens/radio.png"));
        assertTrue("the radio page's tabs: " + AppHost.viewTree(radio.getView()), shows(radio, "Favorite"));
        assertTrue("the radio plays the stand-in's songs", shows(radio, "Spring River Night"));
        View cover = ((ViewGroup) radio.getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.cover);
        int[] at = new int[2];
        cover.getLocationInWindow(at);
        assertTrue("the song's cover shows on the page", cover.getHeight() > 0 && at[1] + cover.getHeight() <= radio.getView().getHeight());
        assertTrue("the radio's swipe guide shows on first reaching the page", AppHost.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof RadioGuideDialog && dialog.isShowing()), Duration.ofSeconds(5)));
        // Paged on near a batch's end twice, the radio appends the third batch after its list and stays on the song paged to.
        RecyclerView pages = radio.getView().findViewById(R.id.recyclerView);
        for (int page : new int[]{7, 17}) {
            pages.smoothScrollToPosition(page);
            AppHost.runUntil(() -> pages.getAdapter().getItemCount() > page + 3, Duration.ofSeconds(20));
        }
        assertEquals("the page paged to", 17, ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // the scene page opens while a song of the feed plays
        bottomTab("Music").performClick();
        feedRow("Mountain Wind").performClick();
        PlayerFacade player = PlayerFacade.getInstance();
        AppHost.runUntil(() -> player.isPlaying() && "Mountain Wind".equals(player.getCurrentFeed().getFeedModel().getTitle()), Duration.ofSeconds(10));
        Fragment scene = open("/scene", "scene");
        assertTrue("the scenes tab", scene instanceof SceneFragment);
        AppHost.runUntil(() -> shows(scene, "Morning Favourites"), Duration.ofSeconds(20));
        // its list pages on as its rows show, and ends: each public sheet shows once
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        AppHost.writePng(activity, new File("target/screens/scene.png"));
        assertTrue("the scenes: " + AppHost.viewTree(scene.getView()), shows(scene, "Morning Favourites"));
        List<String> scenes = new ArrayList<>();
        for (SourceSlot slot : ((MultiTypeAdapter) ((RecyclerView) scene.getView().findViewById(R.id.rv_content)).getAdapter()).getItems()) {
            if (slot.getSource() instanceof FeedItem) {
                scenes.add(((FeedItem) slot.getSource()).getTitle());
            }
        }
        assertEquals("no scene repeats: " + scenes, new HashSet<>(scenes).size(), scenes.size());
        // the first scene's songs show on top; a scene's card then plays that scene's songs
        RecyclerView header = scene.getView().findViewById(R.id.view_header);
        AppHost.runUntil(() -> header.getAdapter().getItemCount() > 0, Duration.ofSeconds(20));
        assertEquals("the feed's song still plays", "Mountain Wind", player.getCurrentFeed().getFeedModel().getTitle());
        // a top song's more button opens its more sheet
        AppHost.shownText(header, "\u22EF").performClick();
        assertTrue("the top song's more sheet shows", AppHost.runUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(RouteMoreFragment.TAG) != null, Duration.ofSeconds(5)));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RouteMoreFragment.TAG)).dismiss();
        AppHost.listRow(AppHost.shownText(scene.getView().findViewById(R.id.rv_content), "Folk Roads")).performClick();
        AppHost.runUntil(() -> PlayListController.getInstance().getCurrentPlayList() != null
                && "2".equals(PlayListController.getInstance().getCurrentPlayList().getSceneId()), Duration.ofSeconds(20));
        MusicQueue playing = PlayListController.getInstance().getCurrentPlayList();
        assertTrue("the Folk Roads scene plays", playing != null && "2".equals(playing.getSceneId()) && playing.getPlayList().size() == 5
                && "Road Home".equals(((FeedItemWrapper) playing.getCurrentModel().getSource()).getFeedModel().getTitle()));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(activity, new File("target/screens/scene-folk-roads.png"));
        SceneScrollPicker ruler = scene.getView().findViewById(R.id.view_ruler);
        assertEquals("the ruler moves to the tapped scene", "Folk Roads", ruler.getSelectedItem().getTitle());
        View reportButton = AppHost.shownText(scene.getView(), "Report this scene");
        int[] shownAt = new int[2];
        reportButton.getLocationInWindow(shownAt);
        assertTrue("the report button shows on the page", reportButton.getHeight() > 0 && shownAt[1] + reportButton.getHeight() <= scene.getView().getHeight());
        reportButton.performClick();
        AppHost.runUntil(() -> AppHost.dialogOf(activity, SceneReportDialog.class) != null, Duration.ofSeconds(5));
        View report = AppHost.dialogOf(activity, SceneReportDialog.class).getWindow().getDecorView();
        assertTrue("the report sheet's title and submit button", AppHost.shownText(report, "Report this scene") != null && AppHost.shownText(report, "Submit") != null);
        AppHost.dialogOf(activity, SceneReportDialog.class).dismiss();
        // the scene page opened again while the scene plays (its own screen, a new page) shows the scenes
        UrlRouter.open(activity, "albevo://musicScene");
        Activity scenePage = PhoneLogin.next(activity);
        assertTrue("the scene page shows again", AppHost.runUntil(() -> AppHost.viewTree(scenePage.getWindow().getDecorView())
                .contains("\"Morning Favourites\""), Duration.ofSeconds(20)));
        AppHost.writePng(scenePage, new File("target/screens/scene-page-again.png"));

        activity.switchModule("discover", "", "");
        AppHost.runUntil(() -> "discover".equals(activity.getTabKey()), Duration.ofSeconds(5));
        Fragment discover = shownTab();
        assertTrue("the discover module", discover instanceof DiscoverFragment);
        // Its category tiles (167:64) show their pictures, which bear the categories' names in light words.
        Predicate<ImageView> tile = view -> view.getHeight() > 0 && view.getWidth() > 2 * view.getHeight() && lightWords(view);
        assertTrue("a category tile bears its name", AppHost.runUntil(() -> AppHost.findView(discover.getView(), ImageView.class,
                tile) != null, Duration.ofSeconds(20)));
        AppHost.writePng(activity, new File("target/screens/discover.png"));
        assertTrue("the discover page shows", discover.getView() != null && discover.getView().isShown());
        // The first tile (mood) opens its category's page, which lists the category's sheets.
        AppHost.listRow(AppHost.findView(discover.getView(), ImageView.class, tile)).performClick();
        Activity area = PhoneLogin.next(activity);
        assertEquals(SpecialAreaActivity.class, area.getClass());
        AppHost.runUntil(() -> AppHost.shownText(area.getWindow().getDecorView(), "Classic Evenings") != null, Duration.ofSeconds(20));
        assertTrue("the mood sheets\n" + AppHost.viewTree(area.getWindow().getDecorView()),
                AppHost.shownText(area.getWindow().getDecorView(), "Morning Favourites") != null
                        && AppHost.shownText(area.getWindow().getDecorView(), "Classic Evenings") != null);
    }

    /** Whether the view, drawn, holds near-white pixels inside its edges (the tiles' own colours are darker). */
    private static boolean lightWords(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        for (int y = view.getHeight() / 4; y < view.getHeight() * 3 / 4; y++) {
            for (int x = view.getWidth() / 8; x < view.getWidth() * 7 / 8; x++) {
                int pixel = shot.getPixel(x, y);
                if (Color.red(pixel) > 235 && Color.green(pixel) > 235 && Color.blue(pixel) > 235) {
                    return true;
                }
            }
        }
        return false;
    }
}
