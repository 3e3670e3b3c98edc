package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.comment2.CommentReplyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;

/** A signed-in user posts a comment on a feed song through its comment sheet (the served banner on top); it shows, and reads back from the stand-in when the sheet opens again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class SongCommentTest extends SignedInTestBase {
    @Test
    public void aCommentPostedOnASongReadsBackFromTheList() throws IOException {
        FeedItemWrapper song = feedSong(feedRow("Road Home"));
        CommentContainerFragment sheet = openComments(song);
        assertTrue("the list's top banner shows its picture (/Banner/List)", AppHost.runUntil(() -> {
            ViewGroup banner = sheet.getView().findViewById(R.id.bannerPager);
            return banner != null && banner.getHeight() > 0 && banner.getChildCount() > 0
                    && ((ImageView) banner.getChildAt(0)).getDrawable() != null;
        }, Duration.ofSeconds(20)));
        AppHost.writePng(sheet.getDialog().getWindow().getDecorView(), new File("target/screens/comment-sheet.png"));
        assertNotNull("the input says what to write", AppHost.shownText(sheet.getView(), "Say something about it"));
        View placeholder = sheet.getView().findViewById(R.id.comment_input_placeholder);
        assertTrue("the comment input lies in the sheet: " + AppHost.viewTree(sheet.getView()),
                placeholder.getHeight() > 0 && placeholder.getGlobalVisibleRect(new Rect()));
        placeholder.performClick();
        send("Lovely tune");
        assertTrue("the posted comment shows in the list", AppHost.runUntil(
                () -> AppHost.viewTree(sheet.getView()).contains("\"Lovely tune\""), Duration.ofSeconds(20)));
        // The stand-in keeps it: the sheet opened again reads it back from the server.
        sheet.dismissAllowingStateLoss();
        CommentContainerFragment again = openComments(song);
        assertTrue("the comment reads back", AppHost.runUntil(() -> AppHost.viewTree(again.getView()).contains("\"Lovely tune\""),
                Duration.ofSeconds(20)));
        assertNotNull("its reply button has its word", AppHost.shownText(again.getView(), "Reply"));
        assertTrue("its time shows as a date", AppHost.viewTree(again.getView()).contains("\"" + LocalDate.now() + " "));
        // A reply from the comment's Reply shows under it, indented past the comment's avatar.
        View comment = AppHost.listRow(AppHost.shownText(again.getView(), "Lovely tune"));
        comment.findViewById(R.id.tvReply).performClick();
        send("Thank you");
        assertTrue("the posted reply shows", AppHost.runUntil(() -> AppHost.shownText(again.getView(), "Thank you") != null, Duration.ofSeconds(20)));
        int[] commentAt = new int[2];
        int[] replyAt = new int[2];
        comment.findViewById(R.id.ivAvatar).getLocationInWindow(commentAt);
        AppHost.listRow(AppHost.shownText(again.getView(), "Thank you")).findViewById(R.id.ivAvatar).getLocationInWindow(replyAt);
        assertTrue("the reply is indented under its comment", replyAt[0] > commentAt[0] + 40);
    }

    /** Types the text into the comment input that the tap opened and sends it. */
    private void send(String text) {
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        CommentReplyFragment input = (CommentReplyFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CommentReplyFragment");
        assertNotNull("the comment input shows", input);
        // The box takes the focus 100 ms (app time) after its window shows, whatever the machine's load; the user types after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) input.getView().findViewById(R.id.comment_input)).setText(text);
        input.getView().findViewById(R.id.comment_send).performClick();
    }
}
