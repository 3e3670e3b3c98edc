package com.albevo.player.v2.ui.publishv2.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.publish.db.PublishDraft;

/**
 * A failed upload does not stop the chain: the draft ends failed (status 3) with the upload's
 * error, nothing is saved on the server, and the last step reports the failure; the feed lists the
 * failed draft, also once it refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishErrorTest extends PublishTestBase {

    @Test
    public void aFailedUploadFailsTheDraftAndSavesNothing() {
        PhoneLogin.logIn(main, backend, "13700137008");
        File gone = new File(main.getFilesDir(), "deleted-take.wav");

        PublishDraft draft = publish(main, gone, "Lost take");

        AppHost.runUntil(() -> draft(draft).getStatus() == 3, Duration.ofSeconds(30));
        assertEquals(3, draft(draft).getStatus());
        // the feed's draft row offers the retry beside the draft's title
        View root = main.getWindow().getDecorView();
        AppHost.runUntil(() -> AppHost.shownText(root, "Retry") != null, Duration.ofSeconds(20));
        View retry = AppHost.shownText(root, "Retry");
        View title = AppHost.shownText(root, "Lost take");
        assertNotNull("the draft row shows Retry and the title", retry != null ? title : null);
        int[] at = new int[2];
        int[] titleAt = new int[2];
        retry.getLocationOnScreen(at);
        title.getLocationOnScreen(titleAt);
        assertTrue("Retry sits beside the title", Math.abs(at[1] - titleAt[1]) < 48 * root.getResources().getDisplayMetrics().density);
        assertTrue(draft(draft).getExtraError(), draft(draft).getExtraError().startsWith("上传audio-" + draft.getCode()));
        assertEquals(main.getString(R.string.feed_upload_error_default_tip), draft(draft).getShowError());
        assertTrue(backend.storedObjects("/standin/").isEmpty());
        assertNull(DraftCache.getInstance().getFeedModel(draft.getCode()));

        // A tap on the Music tab it is on refreshes the feed, which reads the draft (an audio one,
        // with no atlas) back from the store: the old rows go, and the draft's row comes back.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabIndicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView name = tabs.getChildAt(i).findViewById(R.id.tv_item);
            if (name != null && "Music".contentEquals(name.getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppHost.runUntil(() -> AppHost.shownText(root, "Lost take") == null, Duration.ofSeconds(5));
        AppHost.runUntil(() -> AppHost.shownText(root, "Lost take") != null, Duration.ofSeconds(20));
        assertNotNull("the refreshed feed still lists the failed draft", AppHost.shownText(root, "Lost take"));
    }
}
