package com.albevo.player.v2.ui.musiclibrary;

import static org.hamcrest.CoreMatchers.is;

import android.app.Activity;

import app.navigation.UrlRouter;

import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.MainScreenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * The music library's pages as their links open them from the main screen: the category page's
 * channels and tags, the charts and a chart's songs, the song sheets, the song sheet square and a
 * song's related page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MusicLibraryPagesTest extends MainScreenTest {
    @Rule
    public final ErrorCollector errors = new ErrorCollector();

    private Activity open(String link, String shows) {
        UrlRouter.open(activity, link);
        Activity page = PhoneLogin.next(activity);
        AppHost.runUntil(() -> shows(page, shows), Duration.ofSeconds(10));
        return page;
    }

    private static boolean shows(Activity page, String text) {
        return AppHost.viewTree(page.getWindow().getDecorView()).contains('"' + text + '"');
    }

    @Test
    public void libraryPagesShowTheStandInsChannelsChartsSheetsSquareAndRelatedTabs() throws Exception {
        Activity category = open("/melvanix/category", "Pop");
        AppHost.writePng(category, new File("target/screens/library-category.png"));
        check("the category page's channels: " + AppHost.viewTree(category.getWindow().getDecorView()),
                shows(category, "Pop"));
        check("and its tags", shows(category, "mood"));

        Activity charts = open("/melvanix/rank", "Pop chart");
        check("the charts: " + AppHost.viewTree(charts.getWindow().getDecorView()), shows(charts, "Pop chart"));
        if (PhoneLogin.tapText(charts.getWindow().getDecorView(), "Pop chart")) {
            Activity chart = PhoneLogin.next(charts);
            AppHost.runUntil(() -> shows(chart, "Spring River Night"), Duration.ofSeconds(10));
            AppHost.writePng(chart, new File("target/screens/library-chart.png"));
            check("the chart's songs: " + AppHost.viewTree(chart.getWindow().getDecorView()),
                    shows(chart, "Spring River Night"));
        } else {
            check("a tap on a chart", false);
        }

        Activity sheets = open("/melvanix/songlist", "Morning Favourites");
        check("the song sheets: " + AppHost.viewTree(sheets.getWindow().getDecorView()),
                shows(sheets, "Morning Favourites"));

        Activity square = open("/songSquare", "Morning Favourites");
        AppHost.writePng(square, new File("target/screens/song-square.png"));
        check("the song sheet square: " + AppHost.viewTree(square.getWindow().getDecorView()),
                shows(square, "mood") && shows(square, "Morning Favourites"));

        Activity related = open("albevo://musicRelate?code=m0001", "More version");
        AppHost.writePng(related, new File("target/screens/related.png"));
        check("the related page's tabs: " + AppHost.viewTree(related.getWindow().getDecorView()),
                shows(related, "Relate music") && shows(related, "More version"));
    }

    /** Notes a failed check and goes on, so that one run tells of each page. */
    private void check(String what, boolean holds) {
        errors.checkThat(what, holds, is(true));
    }
}
