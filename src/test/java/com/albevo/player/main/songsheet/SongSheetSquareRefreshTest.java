package com.albevo.player.main.songsheet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.navigation.UrlRouter;

import com.albevo.player.host.AppHost;
import com.albevo.player.main.songsheet.ui.activity.SongSheetSquareActivity;
import com.albevo.player.main.songsheet.ui.fragment.SongSheetSquareFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** The song sheet square's pull-to-refresh, as "/songSquare" opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SongSheetSquareRefreshTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private SongSheetSquareActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "/songSquare");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link starts a screen", started);
        SongSheetSquareActivity activity = Robolectric.buildActivity(SongSheetSquareActivity.class, started).setup().get();
        AppHost.runUntil(() -> AppHost.shownText(activity.getWindow().getDecorView(), "Morning Favourites") != null, Duration.ofSeconds(20));
        return activity;
    }

    /** A pager that keeps the square (the music library's) detaches it off screen and attaches it again. */
    @Test
    public void theSquareShowsAgainWhenItsPageIsDetachedAndAttached() {
        SongSheetSquareActivity activity = open();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment square = fm.findFragmentByTag(SongSheetSquareFragment.class.getName());
        fm.beginTransaction().detach(square).commitNow();
        fm.beginTransaction().attach(square).commitNow();
        assertTrue("the square's view is back", square.getView() != null && square.getView().isAttachedToWindow());
    }
}
