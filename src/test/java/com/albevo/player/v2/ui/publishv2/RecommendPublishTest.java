package com.albevo.player.v2.ui.publishv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.publish.model.MusicListPageModel;
import com.albevo.player.v2.ui.publishv2.v3.PublishTestBase;
import com.albevo.player.v2.widget.publish.RecommendPublishEntryView;
import com.lanrenex.base.livemirror.LiveMirror;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The recommend-publish screen as the upload tools' entry opens it lists the stand-in's music
 * recommended for publishing; the pick goes to the local audio list, a local file published with
 * that recommendation reaches the stand-in, and the screen then marks the song used.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPublishTest extends PublishTestBase {

    @Test
    public void aRecommendedSongIsPublishedAndThenShownUsed() throws Exception {
        PhoneLogin.logIn(main, backend, "13700137012");
        RecyclerView list = openRecommendations();
        View first = list.getChildAt(0);
        assertEquals("Spring River Night", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_used).getVisibility());
        MusicListPageModel.RecommendMusicInfo[] picked = new MusicListPageModel.RecommendMusicInfo[1];
        LiveMirror.getInstance().observeForever("recommendPublishMusicSelected", MusicListPageModel.RecommendMusicInfo.class,
                info -> picked[0] = info);
        first.performClick();
        AppHost.runUntil(() -> picked[0] != null, Duration.ofSeconds(5));
        assertEquals("Spring River Night", picked[0].getName());
        assertTrue(((Activity) list.getContext()).isFinishing());

        // the local file the list matched to the pick is published with the recommendation's id
        File audio = new File(main.getFilesDir(), "Spring River Night.wav");
        Files.write(audio.toPath(), CutAndPublishTest.wav(CutAndPublishTest.tone(2)));
        PublishSingleWorkActivity publishScreen = Robolectric.buildActivity(PublishSingleWorkActivity.class,
                PublishSingleWorkActivity.createIntent(main,
                        CutAndPublishTest.localAudio(audio, "Spring River Night", picked[0].getId()))).setup().get();
        CutAndPublishTest.publish(main, publishScreen);
        assertEquals(1, backend.storedObjects("/standin/publish/audio/").size());

        list = openRecommendations();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_used).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_used).getVisibility());
    }

    /** Taps the recommend-publish entry and waits for the screen's list to fill. */
    private RecyclerView openRecommendations() {
        new RecommendPublishEntryView(main).findViewById(R.id.next).performClick();
        RecommendPublishActivity screen = PhoneLogin.next(main);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.runUntil(() -> list.getChildCount() > 1, Duration.ofSeconds(20));
        assertTrue(list.getChildCount() > 1);
        return list;
    }
}
