package com.albevo.player.v2.ui.musiclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.ColorDividerDecoration;
import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity;
import com.albevo.player.mine.song.songsheet.ui.fragment.SongSheetDetailBottomFragment;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.note.MnContributionRankActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * Song pages as their links open them from the main screen: the music library's category (a channel
 * chip lists its channel's songs), rank (with a chart's page), song-list and musician tabs, the song
 * sheet square with its categories and sheets, a song's related-music page with the tabs its config
 * names, the music rank, and a song sheet's page (another's and my own).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MusicLibraryPagesTest extends MainScreenTest {
    private Activity open(String link, String shows) {
        UrlRouter.open(activity, link);
        Activity page = PhoneLogin.next(activity);
        AppHost.runUntil(() -> shows(page, shows), Duration.ofSeconds(20));
        return page;
    }

    private static boolean shows(Activity page, String text) {
        return AppHost.viewTree(page.getWindow().getDecorView()).contains('"' + text + '"');
    }

    /** Taps the list row that holds the laid-out text (the row, not the text, takes the tap). */
    private static void tapRow(Activity page, String text) {
        AppHost.listRow(laidOut(page, text)).performClick();
    }

    /** The shown text view of the page, laid out with a height, or null. */
    private static View laidOut(Activity page, String text) {
        View view = AppHost.shownText(page.getWindow().getDecorView(), text);
        return view != null && view.getHeight() > 0 ? view : null;
    }

    /** The category page's tag grids paint their dividers in the gaps they keep for them, not over a tag. */
    @Test
    public void theCategoryTagGridsPaintNoDividerOverTheirTags() throws Exception {
        Activity category = open("/melvanix/category", "mood");
        AppHost.runUntil(() -> laidOut(category, "mood") != null, Duration.ofSeconds(5));
        RecyclerView grid = AppHost.findView(category.getWindow().getDecorView(), RecyclerView.class,
                list -> list.getItemDecorationCount() > 0 && list.getItemDecorationAt(0) instanceof ColorDividerDecoration);
        Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        View first = grid.getChildAt(0);
        assertEquals("the first tag's top edge", 0, drawn.getPixel(first.getLeft() + first.getWidth() / 2, first.getTop()));
    }

    @Test
    public void theLibrarysCategoryRankAndSongListTabsShowTheirRows() throws Exception {
        Activity category = open("/melvanix/category", "Pop");
        AppHost.runUntil(() -> laidOut(category, "Pop") != null, Duration.ofSeconds(5));
        AppHost.writePng(category, new File("target/screens/music-category.png"));
        assertNotNull("the category page's channel chips: " + AppHost.viewTree(category.getWindow().getDecorView()),
                laidOut(category, "Pop"));
        // A sheet-category tag searches its sign: the songs of the "mood" sheets (Classic Evenings holds Moon Over Lake).
        AppHost.runUntil(() -> PhoneLogin.tapText(category.getWindow().getDecorView(), "mood"), Duration.ofSeconds(5));
        Activity tag = PhoneLogin.next(category);
        AppHost.runUntil(() -> laidOut(tag, "Moon Over Lake") != null, Duration.ofSeconds(20));
        AppHost.writePng(tag, new File("target/screens/music-category-tag.png"));
        assertNotNull("the mood tag's songs: " + AppHost.viewTree(tag.getWindow().getDecorView()), laidOut(tag, "Moon Over Lake"));
        // A channel chip lists its channel's songs: Rock's three, then the list's end row
        AppHost.runUntil(() -> PhoneLogin.tapText(category.getWindow().getDecorView(), "Rock"), Duration.ofSeconds(5));
        Activity rock = PhoneLogin.next(category);
        AppHost.runUntil(() -> laidOut(rock, "Open Road") != null, Duration.ofSeconds(20));
        AppHost.writePng(rock, new File("target/screens/music-category-rock.png"));
        RecyclerView rockRows = AppHost.findView(rock.getWindow().getDecorView(), RecyclerView.class, list -> list.getAdapter() != null);
        assertTrue("Rock's songs: " + AppHost.viewTree(rock.getWindow().getDecorView()), laidOut(rock, "Midnight Train") != null
                && laidOut(rock, "Long Distance") != null && laidOut(rock, "Open Road") != null && rockRows.getAdapter().getItemCount() == 4);

        Activity ranks = open("/melvanix/rank", "Pop chart");
        AppHost.runUntil(() -> laidOut(ranks, "Pop chart") != null, Duration.ofSeconds(5));
        assertNotNull("the rank tab's charts: " + AppHost.viewTree(ranks.getWindow().getDecorView()), laidOut(ranks, "Pop chart"));
        tapRow(ranks, "Pop chart");
        Activity rank = PhoneLogin.next(ranks);
        AppHost.runUntil(() -> laidOut(rank, "Blue Lantern") != null, Duration.ofSeconds(20));
        AppHost.writePng(rank, new File("target/screens/music-rank.png"));
        assertNotNull("the chart's songs: " + AppHost.viewTree(rank.getWindow().getDecorView()), laidOut(rank, "Blue Lantern"));

        Activity songLists = open("/melvanix/songlist", "Folk Roads");
        AppHost.runUntil(() -> laidOut(songLists, "Folk Roads") != null, Duration.ofSeconds(5));
        AppHost.writePng(songLists, new File("target/screens/music-song-lists.png"));
        assertNotNull("the song-list tab's sheets: " + AppHost.viewTree(songLists.getWindow().getDecorView()),
                laidOut(songLists, "Folk Roads"));
        tapRow(songLists, "Folk Roads");
        Activity sheetPage = PhoneLogin.next(songLists);
        AppHost.runUntil(() -> laidOut(sheetPage, "Road Home") != null, Duration.ofSeconds(20));
        AppHost.writePng(sheetPage, new File("target/screens/music-song-list-sheet.png"));
        assertTrue("a sheet's tap opens its song sheet page: " + AppHost.viewTree(sheetPage.getWindow().getDecorView()),
                sheetPage instanceof SongSheetDetailActivity && laidOut(sheetPage, "Road Home") != null);

        Activity musicians = open("/melvanix/musician", "Zhou Bo");
        AppHost.runUntil(() -> laidOut(musicians, "Zhou Bo") != null, Duration.ofSeconds(5));
        AppHost.writePng(musicians, new File("target/screens/music-musicians.png"));
        assertNotNull("the musician tab's musicians: " + AppHost.viewTree(musicians.getWindow().getDecorView()),
                laidOut(musicians, "Zhou Bo"));
    }

    /** The music rank, as a song's note contribution page (opened by the note dialog's rank link) opens it. */
    @Test
    public void theMusicRankListsTheSongs() throws Exception {
        MnContributionRankActivity.launch(activity, feedSong(feedRow("Road Home")), new TrackInfo());
        Activity contribution = PhoneLogin.next(activity);
        AppHost.runUntil(() -> contribution.findViewById(R.id.mn_contribution_back).getHeight() > 0, Duration.ofSeconds(2));
        assertTrue("the contribution page's back button shows", contribution.findViewById(R.id.mn_contribution_back).getHeight() > 0);
        // Recreated, as on a rotation, the page shows its rank list once.
        ActivityController<MnContributionRankActivity> again = Robolectric.buildActivity(MnContributionRankActivity.class, contribution.getIntent()).setup().recreate();
        assertEquals("one rank list", 1, ((ViewGroup) again.get().findViewById(R.id.mn_contribution_container)).getChildCount());
        contribution.findViewById(R.id.mn_contribution_goto_popularity).performClick();
        Activity rank = PhoneLogin.next(contribution);
        AppHost.runUntil(() -> laidOut(rank, "Road Home") != null, Duration.ofSeconds(20));
        AppHost.writePng(rank, new File("target/screens/music-note-rank.png"));
        assertNotNull("the rank's songs: " + AppHost.viewTree(rank.getWindow().getDecorView()), laidOut(rank, "Road Home"));
        assertNotEquals("a row's note count", "", ((TextView) rank.findViewById(R.id.tvMusicNoteNum)).getText().toString());
    }

    @Test
    public void theSongSheetSquareAndARelatedPageShowTheStandInsSheetsAndTabs() throws Exception {
        Activity square = open("/songSquare", "Morning Favourites");
        AppHost.writePng(square, new File("target/screens/song-square.png"));
        assertTrue("the square's categories and sheets: " + AppHost.viewTree(square.getWindow().getDecorView()),
                shows(square, "mood") && shows(square, "Morning Favourites"));
        assertNotNull("the square's last category tab shows beside the first", laidOut(square, "scene"));
        // A sheet's tap opens its page.
        AppHost.runUntil(() -> laidOut(square, "Morning Favourites") != null, Duration.ofSeconds(5));
        tapRow(square, "Morning Favourites");
        Activity squareSheet = PhoneLogin.next(square);
        AppHost.runUntil(() -> laidOut(squareSheet, "Paper Boat") != null, Duration.ofSeconds(20));
        AppHost.writePng(squareSheet, new File("target/screens/song-square-sheet.png"));
        assertTrue("the square sheet's page: " + AppHost.viewTree(squareSheet.getWindow().getDecorView()),
                squareSheet instanceof SongSheetDetailActivity && laidOut(squareSheet, "Paper Boat") != null);

        Activity related = open("albevo://musicRelate?code=m0001", "Other versions");
        AppHost.writePng(related, new File("target/screens/related.png"));
        assertTrue("the related page's tabs: " + AppHost.viewTree(related.getWindow().getDecorView()),
                shows(related, "Related songs") && shows(related, "Other versions"));
        // The "Related songs" tab lists the other songs of m0001's tag (pop) from /music/relate.
        AppHost.runUntil(() -> laidOut(related, "Blue Lantern") != null, Duration.ofSeconds(20));
        assertTrue("the relate tab's songs: " + AppHost.viewTree(related.getWindow().getDecorView()),
                laidOut(related, "Blue Lantern") != null && shows(related, "Summer Tea") && !shows(related, "Road Home"));
    }

    /**
     * Another user's sheet, opened by its link, lists its songs and is collected and uncollected
     * from its page; the user's own sheet is renamed, set private and deleted from its page. Runs
     * last (by name): a later start in the same sandbox after a sign-in does not reach the main screen.
     */
    @Test
    public void theUsersSheetPagesCollectAnothersSheetAndRenameSetPrivateAndDeleteTheirOwn() throws Exception {
        PhoneLogin.logIn(activity, backend, "13500135002");
        Activity other = open("albevo://songSheetDetail?id=1&title=Morning%20Favourites", "Paper Boat");
        AppHost.writePng(other, new File("target/screens/song-sheet.png"));
        assertTrue("the sheet's songs: " + AppHost.viewTree(other.getWindow().getDecorView()),
                shows(other, "Spring River Night") && shows(other, "Harbor Evening"));
        String collect = other.getString(R.string.new_detail_function_collect);
        assertTrue(PhoneLogin.tapText(other.getWindow().getDecorView(), collect));
        AppHost.runUntil(() -> collectControl(other, collect).isSelected(), Duration.ofSeconds(20));
        assertTrue("the stand-in took the collect", collectControl(other, collect).isSelected());
        PhoneLogin.tapText(other.getWindow().getDecorView(), collect);
        AppHost.runUntil(() -> !collectControl(other, collect).isSelected(), Duration.ofSeconds(20));
        assertFalse("and the uncollect", collectControl(other, collect).isSelected());

        // The user's sheet, made from their sheet list's create row.
        Activity list = open("/songSheetList", activity.getString(R.string.empty_song_sheet_title));
        assertTrue(PhoneLogin.tapText(list.getWindow().getDecorView(), list.getString(R.string.create_song_sheet_title)));
        Activity create = PhoneLogin.next(list);
        String hint = create.getString(R.string.song_sheet_title_not_empty);
        AppHost.runUntil(() -> laidOut(create, hint) != null, Duration.ofSeconds(5));
        assertTrue("the name field tells what to enter, its count under it", laidOut(create, hint) != null
                && create.findViewById(R.id.tv_length).getTop() >= create.findViewById(R.id.et_content).getBottom());
        ((EditText) create.findViewById(R.id.et_content)).setText("Road trip");
        shadowOf(create).clickMenuItem(R.id.item_complete);
        Activity page = PhoneLogin.next(create);
        AppHost.runUntil(() -> shows(page, "Road trip"), Duration.ofSeconds(5));
        String noSongs = page.getString(R.string.empty_song_sheet_music_title);
        assertTrue("the new sheet says it holds no songs", AppHost.runUntil(() -> laidOut(page, noSongs) != null, Duration.ofSeconds(20)));
        assertTrue("the listen-together create screen lists the sheet by name",
                shows(open("/followListenCreateRoom", "Road trip"), "Road trip"));

        PhoneLogin.songSheetActions(page).getView().findViewById(R.id.update).performClick();
        Activity rename = PhoneLogin.next(page);
        ((EditText) rename.findViewById(R.id.et_content)).setText("Road songs");
        shadowOf(rename).clickMenuItem(R.id.item_complete);
        AppHost.runUntil(rename::isFinishing, Duration.ofSeconds(20));
        shadowOf(page).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        AppHost.runUntil(() -> shows(page, "Road songs"), Duration.ofSeconds(20));
        assertTrue("the new title: " + AppHost.viewTree(page.getWindow().getDecorView()), shows(page, "Road songs"));

        TextView visible = PhoneLogin.songSheetActions(page).getView().findViewById(R.id.visible);
        String offered = visible.getText().toString();
        visible.performClick();
        // the page keeps the new privacy once the server's answer (on a worker) comes back: its actions, opened again, offer the other
        String[] offeredAgain = new String[1];
        AppHost.runUntil(() -> {
            SongSheetDetailBottomFragment again = PhoneLogin.songSheetActions(page);
            offeredAgain[0] = ((TextView) again.getView().findViewById(R.id.visible)).getText().toString();
            if (offered.equals(offeredAgain[0])) {
                again.dismissAllowingStateLoss();
                return false;
            }
            return true;
        }, Duration.ofSeconds(20));
        assertNotEquals("the sheet's privacy changed", offered, offeredAgain[0]);
        AppHost.writePng(page, new File("target/screens/my-song-sheet.png"));

        PhoneLogin.songSheetActions(page).getView().findViewById(R.id.delete).performClick();
        AppHost.runUntil(page::isFinishing, Duration.ofSeconds(20));
        assertTrue("the page closes once the sheet is deleted", page.isFinishing());
        Activity again = open("/songSheetList", activity.getString(R.string.empty_song_sheet_title));
        assertFalse("my list no longer holds it", shows(again, "Road songs"));
    }

    private static View collectControl(Activity page, String text) {
        return AppHost.shownText(page.getWindow().getDecorView(), text);
    }
}
