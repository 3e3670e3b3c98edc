package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.albevo.player.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** Tapping each bottom tab shows that tab's fragment, and only that one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BottomTabsTest extends MainScreenTest {
    @Test
    public void eachBottomTabShowsItsFragment() {
        String[][] tabs = {{"Video", "video"}, {"Tasks", "task"}, {"Music", "music"}};
        for (String[] tab : tabs) {
            bottomTab(tab[0]).performClick();
            AppHost.runUntil(() -> tab[1].equals(activity.getTabKey()), Duration.ofSeconds(5));
            assertEquals(tab[1], activity.getTabKey());
            Fragment shown = shownTab();
            assertEquals("the " + tab[0] + " tab's fragment", tab[1], shown.getTag());
            assertTrue(shown.getView() != null && shown.getView().isShown());
        }
    }
}
