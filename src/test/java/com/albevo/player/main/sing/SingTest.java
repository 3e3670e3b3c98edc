package com.albevo.player.main.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.ui.activity.AcapellaProActivity;
import com.albevo.player.main.sing.ui.activity.FollowSingRecordActivity;
import com.albevo.player.main.sing.ui.adapter.AcapellaProAdapter;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.publishv2.entrance.PublishEntranceActivity;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import app.navigation.UrlRouter;

/**
 * Singing over a backing track from the stand-in's songs: the acapella screen (/extract/acapella)
 * lists them (/Discover/FeedPage); the publish entrance's sing-along tab lists them
 * (/Discover/FeedList) and "Sing" opens the record screen, which fetches the song and its
 * accompaniment until recording can begin.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingTest extends PublishTestBase {

    @Test
    public void theBackingTracksListAndTheRecordScreenGetsReady() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137021");

        AcapellaProActivity acapella = open("albevo://extract/acapella", AcapellaProActivity.class);
        RecyclerView cards = acapella.findViewById(R.id.recyclerView);
        AppHost.runUntil(() -> cards.getAdapter().getItemCount() > 0, Duration.ofSeconds(10));
        assertTrue("the acapella screen lists backing tracks", cards.getAdapter().getItemCount() > 0);
        BgmModel first = ((AcapellaProAdapter) cards.getAdapter()).getItems().get(0);
        assertEquals(backend.musicTitle(first.getCode()), first.getTitle());
        AppHost.runUntil(() -> AppHost.shownText(acapella.getWindow().getDecorView(), first.getTitle()) != null,
                Duration.ofSeconds(5));
        assertNotNull("its card shows the title", AppHost.shownText(acapella.getWindow().getDecorView(), first.getTitle()));
        AppHost.writePng(acapella, new File("target/publish/acapella.png"));

        PublishEntranceActivity entrance = open("albevo://dialog/tools", PublishEntranceActivity.class);
        ViewPager pager = entrance.findViewById(R.id.pager);
        AppHost.runUntil(() -> pager.getAdapter() != null, Duration.ofSeconds(10));
        pager.setCurrentItem(1);
        View[] sing = new View[1];
        AppHost.runUntil(() -> (sing[0] = shown(entrance.getWindow().getDecorView(), R.id.tv_sing)) != null,
                Duration.ofSeconds(10));
        assertNotNull("the sing-along tab lists songs to sing", sing[0]);
        AppHost.writePng(entrance, new File("target/publish/sing-along.png"));
        sing[0].performClick();

        FollowSingRecordActivity record = started(entrance, FollowSingRecordActivity.class);
        AppHost.runUntil(() -> record.findViewById(R.id.begin).isShown(), Duration.ofSeconds(20));
        AppHost.writePng(record, new File("target/publish/follow-sing-record.png"));
        assertTrue("the song and its accompaniment are fetched: recording can begin", record.findViewById(R.id.begin).isShown());
        assertTrue(((TextView) record.findViewById(R.id.tv_title)).getText().length() > 0);
    }

    private <T extends Activity> T open(String link, Class<T> type) {
        UrlRouter.open(main, link);
        return started(main, type);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " opens", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
