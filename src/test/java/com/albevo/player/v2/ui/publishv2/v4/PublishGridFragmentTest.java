package com.albevo.player.v2.ui.publishv2.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.publish.model.PublishModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** The publish grid of recommended videos: the server's first page, and the error state without an answer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PublishGridFragmentTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private static PublishGridFragment showGrid() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublishGridFragment grid = PublishGridFragment.Companion.create();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        return grid;
    }

    @Test
    public void theGridShowsTheRecommendedVideos() {
        PublishGridFragment grid = showGrid();
        assertTrue(AppHost.runUntil(() -> grid.getFirstItem() != null, Duration.ofSeconds(20)));
        PublishModel.PublishItem first = grid.getFirstItem();
        assertEquals("Live clip 1", first.getName());
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        assertEquals(6, ((com.albevo.player.v2.ui.publishv2.v4.adapter.LocalVideoAdapter) list.getAdapter()).getContentItemCount());
    }

    @Test
    public void withoutAnAnswerTheGridShowsItsErrorState() {
        host.backend().stop();
        PublishGridFragment grid = showGrid();
        assertTrue(AppHost.runUntil(() -> grid.getState() == 1 << 5, Duration.ofSeconds(20)));
    }
}
