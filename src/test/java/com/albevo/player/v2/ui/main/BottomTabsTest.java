package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * Tapping each bottom tab shows that tab's fragment, and only that one; the floating red packet
 * stands above the tab bar, so no tab lies under it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BottomTabsTest extends MainScreenTest {
    @Test
    public void eachBottomTabShowsItsFragment() {
        // The red packet takes its place (moved down from the middle) once it and its parent are laid out.
        AppHost.runUntil(() -> {
            View shown = redPacket(activity.getWindow().getDecorView());
            return shown != null && shown.getTranslationY() != 0;
        }, Duration.ofSeconds(5));
        View redPacket = redPacket(activity.getWindow().getDecorView());
        assertNotNull("the floating red packet shows", redPacket);
        Rect packet = new Rect();
        Rect tabBar = new Rect();
        redPacket.getGlobalVisibleRect(packet);
        activity.findViewById(R.id.tabIndicator).getGlobalVisibleRect(tabBar);
        assertFalse("the red packet " + packet + " covers none of the tab bar " + tabBar, Rect.intersects(packet, tabBar));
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

    private static View redPacket(View view) {
        if (view instanceof RedPacketCombineView && view.isShown() && view.getHeight() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = redPacket(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
