package com.albevo.player.v2.ui.musiclibrary.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.musiclibrary.v2.playlist.PlaylistSongListFragment;
import app.navigation.UrlRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * /categorySpecialArea opened from a link as the server hands it: the area's song sheets as tags,
 * the selected sheet's songs below.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SpecialAreaActivityTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private SpecialAreaActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, link);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link starts a screen", started);
        SpecialAreaActivity activity = Robolectric.buildActivity(SpecialAreaActivity.class, started).setup().get();
        AppHost.runUntil(() -> !songs(activity).isEmpty() || ShadowToast.getLatestToast() != null, Duration.ofSeconds(10));
        return activity;
    }

    private static RecyclerView tags(SpecialAreaActivity activity) {
        return activity.findViewById(R.id.rvSongSheets);
    }

    private static PlaylistSongListFragment sheet(SpecialAreaActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown instanceof PlaylistSongListFragment ? (PlaylistSongListFragment) shown : null;
    }

    private static List<String> songs(SpecialAreaActivity activity) {
        List<String> titles = new ArrayList<>();
        PlaylistSongListFragment sheet = sheet(activity);
        if (sheet != null && sheet.getView() != null) {
            RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
            for (SourceSlot slot : ((FeedAdapterV2) list.getAdapter()).getItems()) {
                titles.add(((FeedItemWrapper) slot.getSource()).getFeedModel().getTitle());
            }
        }
        return titles;
    }

    private static TextView tag(SpecialAreaActivity activity, int position) {
        RecyclerView tags = tags(activity);
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tags.layout(0, 0, 1080, tags.getMeasuredHeight());
        return (TextView) tags.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A selected tag is drawn in the dark text colour, the others in grey. */
    private static boolean selected(SpecialAreaActivity activity, int position) {
        return tag(activity, position).getCurrentTextColor() == activity.getResources().getColor(R.color.color_FF333333);
    }

    @Test
    public void showsTheAreasSongSheetsAndTheSelectedSheetsSongs() {
        SpecialAreaActivity activity = open("albevo://categorySpecialArea?sign=mood");
        assertEquals("mood", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, tags(activity).getAdapter().getItemCount());
        assertEquals("Morning Favourites", tag(activity, 0).getText().toString());
        assertTrue("the first sheet is selected", selected(activity, 0));
        assertEquals(List.of("Spring River Night", "Paper Boat", "Summer Tea", "Harbor Evening"), songs(activity));

        tag(activity, 1).performClick();
        AppHost.runUntil(() -> songs(activity).contains("Old Friend"), Duration.ofSeconds(10));
        assertEquals(List.of("Old Friend", "Moon Over Lake", "Red Leaves", "Lotus Pond"), songs(activity));
        assertTrue("the tapped sheet is selected", selected(activity, 1));
        assertFalse("the other is not", selected(activity, 0));
    }

    @Test
    public void anUnknownAreaShowsTheServersMessageAndNoSheets() {
        SpecialAreaActivity activity = open("albevo://categorySpecialArea?sign=nowhere");
        assertEquals("no such special area nowhere", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tags(activity).getAdapter().getItemCount());
        assertNull(sheet(activity));
    }
}
