package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.songsheet.ui.activity.SongSheetSquareActivity;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.publishv2.entrance.PublishEntranceActivity;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * Tapping each bottom tab shows that tab's fragment, and only that one; the floating red packet
 * stands above the tab bar, so no tab lies under it; the Tasks tab's badge leaves the tab's word
 * free; the top bar shows its tabs and the search box side by side, and its tabs show their pages; the chosen
 * Video tab's word shows on its bar;
 * the Publish tab opens the publish entrance; the feed's nav entries open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        ViewGroup indicator = activity.findViewById(R.id.tabIndicator);
        indicator.getGlobalVisibleRect(tabBar);
        assertFalse("the red packet " + packet + " covers none of the tab bar " + tabBar, Rect.intersects(packet, tabBar));
        // The badge comes with a server answer: wall time, more of it on a loaded machine.
        AppHost.runUntil(() -> taskBadge(indicator) != null, Duration.ofSeconds(30));
        TextView badge = taskBadge(indicator);
        assertNotNull("the Tasks tab shows its badge", badge);
        TextView tasks = bottomTab("Tasks").findViewById(R.id.tv_item);
        Rect badgeBox = new Rect();
        badge.getGlobalVisibleRect(badgeBox);
        assertFalse("the badge " + badge.getText() + " " + badgeBox + " covers none of the word " + textBox(tasks), Rect.intersects(badgeBox, textBox(tasks)));
        TextView search = activity.findViewById(R.id.searchBar);
        View topTab = AppHost.shownText(activity.findViewById(R.id.nav_tab_layout), "Music");
        Rect searchBox = new Rect();
        Rect topTabBox = new Rect();
        assertTrue("the search box shows", search.getGlobalVisibleRect(searchBox));
        assertEquals("the search box shows its word whole", 0, search.getLayout().getEllipsisCount(0));
        assertNotNull("the top bar shows its Music tab", topTab);
        assertTrue(topTab.getGlobalVisibleRect(topTabBox));
        assertFalse("the search box " + searchBox + " covers none of the tab " + topTabBox, Rect.intersects(searchBox, topTabBox));
        // The top tabs show their pages: Library the music library, Music its feed again.
        View music = activity.findViewById(R.id.fl_music);
        ((View) AppHost.shownText(activity.findViewById(R.id.nav_tab_layout), "Library").getParent()).performClick();
        assertTrue("Library shows the music library", AppHost.runUntil(() -> AppHost.shownText(music, "Charts") != null, Duration.ofSeconds(20)));
        ((View) topTab.getParent()).performClick();
        assertTrue("Music shows the feed again", AppHost.runUntil(() -> AppHost.shownText(music, "Road Home") != null, Duration.ofSeconds(5)));
        String[][] tabs = {{"Video", "video"}, {"Tasks", "task"}, {"Music", "music"}};
        for (String[] tab : tabs) {
            bottomTab(tab[0]).performClick();
            AppHost.runUntil(() -> tab[1].equals(activity.getTabKey()), Duration.ofSeconds(5));
            assertEquals(tab[1], activity.getTabKey());
            Fragment shown = shownTab();
            assertEquals("the " + tab[0] + " tab's fragment", tab[1], shown.getTag());
            assertTrue(shown.getView() != null && shown.getView().isShown());
            if ("video".equals(tab[1])) {
                View screen = activity.getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                int word = ((TextView) bottomTab("Video").findViewById(R.id.tv_item)).getCurrentTextColor();
                assertNotEquals("the chosen Video tab's word shows on its bar", word, shot.getPixel(1, tabBar.bottom - 2));
            }
        }
        // The Publish tab opens the publish entrance and leaves the chosen tab as it was.
        View publish = AppHost.shownText(indicator, "Publish");
        assertTrue("the Publish tab shows its word", publish != null && publish.getHeight() > 0);
        ((View) publish.getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !PublishEntranceActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the publish entrance opens", started);
        assertEquals("music", activity.getTabKey());
        // Tapping the chosen Music tab again refreshes its feed.
        int feeds = backend.requestCount("/home/feed");
        bottomTab("Music").performClick();
        assertTrue("the feed asks for its songs again", AppHost.runUntil(() -> backend.requestCount("/home/feed") > feeds, Duration.ofSeconds(20)));
        // The feed's nav entries open their pages: Discover the song sheet square, Rewards the Tasks tab.
        View main = activity.findViewById(R.id.containerMain);
        PayFlowTest.dropOpenedPages();
        assertTrue("the nav row shows Discover", AppHost.runUntil(() -> PhoneLogin.tapText(main, "Discover"), Duration.ofSeconds(20)));
        assertEquals(SongSheetSquareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PhoneLogin.tapText(main, "Rewards"));
        assertTrue("Rewards opens the Tasks tab", shadowOf(activity).getNextStartedActivity().toUri(0).contains("task"));
    }

    /** The text badge that the tab bar shows over a tab (the Tasks tab's "treasure open"). */
    private static TextView taskBadge(ViewGroup indicator) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View child = indicator.getChildAt(i);
            if (child instanceof TextView && child.isShown() && child.getHeight() > 0) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** Where a label's line of text is drawn on the screen: its box across, its glyphs' ascent to descent down. */
    private static Rect textBox(TextView label) {
        Rect box = new Rect();
        label.getGlobalVisibleRect(box);
        int[] at = new int[2];
        label.getLocationOnScreen(at);
        int baseline = at[1] + label.getBaseline();
        box.top = baseline + (int) label.getPaint().ascent();
        box.bottom = baseline + (int) label.getPaint().descent();
        return box;
    }

    private static View redPacket(View view) {
        return AppHost.findView(view, RedPacketCombineView.class, packet -> packet.isShown() && packet.getHeight() > 0);
    }
}
