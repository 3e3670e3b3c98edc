package com.albevo.player.v2.ui.modules.task.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.model.SourceSlot;

/**
 * The task page, opened by the floating red packet's tap, lists the stand-in server's tasks, each
 * with its button and its progress (done of the target), and the listen red packets' steps; "Go" on
 * an unfinished task opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalTaskDialogTest extends TaskPageTestBase {
    @Test
    public void listsTheServersTasks() throws IOException {
        // The floating red packet's tap opens the task page, at the target the server gives it.
        View packet = AppHost.findView(activity.getWindow().getDecorView(), RedPacketCombineView.class, View::isShown);
        AppHost.findView(packet, View.class, v -> v.isShown() && v.hasOnClickListeners()).performClick();
        assertTrue("the red packet's tap opens the task list", AppHost.runUntil(
                () -> dialog() != null && taskList().getChildCount() > 1, Duration.ofSeconds(20)));
        assertEquals(List.of("Listen to 5 songs", "Like 3 songs", "Post a comment", "Share a song",
                "Sign in today", "Sign in for a red packet", "Watch a video", "Share for gold"), titles());
        TextView go = button("Listen to 5 songs");
        assertEquals("Go", go.getText().toString());
        // The row's button lies at its end, level with the task's title.
        int[] at = new int[2];
        int[] titleAt = new int[2];
        go.getLocationInWindow(at);
        View title = ((View) go.getParent()).findViewById(R.id.title);
        title.getLocationInWindow(titleAt);
        assertTrue("the button beside the title", at[0] >= titleAt[0] + title.getWidth()
                && at[1] < titleAt[1] + title.getHeight() && at[1] + go.getHeight() > titleAt[1]);
        assertEquals("0", coins());
        assertTrue("the coin header shows its count",
                dialog().getView().findViewById(R.id.rlCoin_v2).findViewById(R.id.coinCount).getHeight() > 0);
        View row = button("Like 3 songs");
        while (row.getParent() != taskList()) {
            row = (View) row.getParent();
        }
        assertEquals("none of the 3 likes yet", "0/3",
                ((TextView) row.findViewById(R.id.taskProgress).findViewById(R.id.text)).getText().toString());
        boolean listenPackets = false;
        for (SourceSlot slot : ((GlobalTaskAdapter) taskList().getAdapter()).getItems()) {
            if (slot.getSource() instanceof ListenRewardModel) {
                listenPackets = ((ListenRewardModel) slot.getSource()).getRewardMinutes().length == 3;
            }
        }
        assertTrue("the listen red packets' three steps", listenPackets);
        // The task page's own window, drawn as it shows.
        View page = dialog().getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/task-dialog.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // "Go" opens the music tab the task links to, and the task page closes.
        button("Listen to 5 songs").performClick();
        assertTrue("the task page closes for the music tab", AppHost.runUntil(() -> dialog() == null, Duration.ofSeconds(5)));
    }
}
