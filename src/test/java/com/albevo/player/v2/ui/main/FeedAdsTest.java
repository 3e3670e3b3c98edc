package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * The ad rows of the music feed: the stand-in puts a "music_draw" row of its own-brand ad group
 * (1003: ks answers no fill, then the app's own creative from /adv/find/array) after every four
 * songs; the row shows the creative, its exposure and click are reported, and a tap opens the
 * creative's landing page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedAdsTest extends MainScreenTest {
    @Test
    public void ownBrandAdRowShowsReportsAndOpensItsLandingPage() throws Exception {
        RecyclerView list = (RecyclerView) feedRow("Mountain Wind").getParent();
        FeedAdapterV2 adapter = (FeedAdapterV2) list.getAdapter();
        int rows = adapter.getItemCount();
        FeedItemWrapper ad = (FeedItemWrapper) adapter.getItems().get(4).getSource();
        assertEquals("music_draw", ad.getFeedModel().getType());
        assertEquals("the row asks for its own ad group", 1003, ad.getFeedModel().getAdGroupId());

        list.scrollToPosition(4);
        assertTrue("the ad row shows the own creative", AppHost.runUntil(
                () -> AppHost.shownText(list, "Live this weekend") != null, Duration.ofSeconds(10)));
        AppHost.writePng(activity, new File("target/feed-ads/feed-ad-row.png"));
        assertEquals("the rows below the ad row stay", rows, adapter.getItemCount());
        assertTrue("the exposure is stored under the row's group",
                AppHost.runUntil(() -> backend.adEventCount("exposure:1003") > 0, Duration.ofSeconds(5)));
        assertTrue("the own creative's exposure is reported (/KyAd/ExposureReport)",
                AppHost.runUntil(() -> backend.adEventCount("kyad_exposure:own-c1") == 1, Duration.ofSeconds(5)));

        // the user taps the ad
        View card = list.findViewById(R.id.container);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue("the click is reported (/KyAd/ClickReport)",
                AppHost.runUntil(() -> backend.adEventCount("kyad_click:own-c1") == 1, Duration.ofSeconds(5)));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull("the landing page opens", started);
        assertEquals(backend.baseUrl() + "/landing/own-c1.html", started.getStringExtra("url"));
    }
}
