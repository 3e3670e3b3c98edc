package com.albevo.player.v2.ui.modules.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.navigation.UrlRouter;

import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.SongWordBottomSheet;
import com.albevo.player.foundation.permission.PermissionDialog;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.share.ShareMoreDialog;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.ui.comment2.CommentReplyFragment;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.note.MusicalNoteRewardDialog;
import com.albevo.player.v2.ui.note.MusicalNoteRewardSucceedDialog;
import com.albevo.player.v2.ui.note.NoteSignDialog;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The new detail page (route "/newVideoDetail") opened on the play list the feed hands on, with its
 * item's content from the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoNewDetailActivityTest extends MainScreenTest {

    @Before
    public void framesFollowTheClock() {
        // The page's cover turns endlessly while a song plays: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theRouteOpensThePageOnTheFeedsSong() {
        VideoNewDetailActivity page = openNewDetail("Road Home", "comment");
        FeedItemWrapper song = (FeedItemWrapper) PlayListController.getInstance().getCurrentPlayList().getCurrentModel().getSource();
        assertEquals("Road Home", text(page, R.id.tvTitle));
        assertEquals(song.getFeedModel().getUserName(), text(page, R.id.tvName));
        assertEquals("the page's close button says Close", "Close", text(page, R.id.ivClose));
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals("action=comment opens the comment tab", 1, pager.getCurrentItem());
        assertEquals(page.getString(R.string.new_detail_comment_title, song.getFeedModel().getCommentCount()),
                pager.getAdapter().getPageTitle(1).toString());
        assertTrue("the play controls show at the page's foot", page.findViewById(R.id.ivList).getGlobalVisibleRect(new Rect()));
        // The lyric button opens the song's lyrics, read from its lyrics file.
        page.findViewById(R.id.ivLrc).performClick();
        AppHost.runUntil(() -> lyrics() != null && AppHost.viewTree(lyrics().getWindow().getDecorView()).contains("la la la"), Duration.ofSeconds(10));
        assertTrue("the song's lyrics show", lyrics() != null && AppHost.viewTree(lyrics().getWindow().getDecorView()).contains("la la la"));
        lyrics().dismiss();
        page.findViewById(R.id.vMore).performClick();
        AppHost.runUntil(() -> noteDialog(page, ShareMoreDialog.class) != null, Duration.ofSeconds(5));
        assertEquals("the more sheet's Publish reads white on its red", Color.WHITE,
                ((TextView) noteDialog(page, ShareMoreDialog.class).getView().findViewById(R.id.tv_publish)).getCurrentTextColor());
    }

    @Test
    public void aCommentSentFromThePageRaisesTheCommentTabsCount() {
        VideoNewDetailActivity page = openNewDetail("Road Home", "comment");
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The comment tab's head asks for a top-level comment.
        LiveMirror.getInstance().post("clickNewDetailCommentHeadReply", Boolean.TRUE);
        AppHost.runUntil(() -> replyBox(page) != null, Duration.ofSeconds(5));
        CommentReplyFragment reply = replyBox(page);
        assertNotNull("the reply box shows", reply);
        EditText input = reply.getView().findViewById(R.id.comment_input);
        // The box takes the focus 100 ms after its window shows (in the app's time, whatever the machine's load), before the user types.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the reply box takes the focus", input.hasFocus());
        // One more than the tab showed (the app keeps a song's count in memory between tests).
        String raised = page.getString(R.string.new_detail_comment_title, String.valueOf(Integer.parseInt(pager.getAdapter().getPageTitle(1).toString().replaceAll("\\D", "")) + 1));
        input.setText("Lovely song");
        reply.getView().findViewById(R.id.comment_send).performClick();
        AppHost.runUntil(() -> raised.equals(pager.getAdapter().getPageTitle(1).toString()), Duration.ofSeconds(10));
        assertEquals("the stand-in took the comment", raised, pager.getAdapter().getPageTitle(1).toString());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theSingButtonRecordsOnlyWithThePermissionAndCoversThePageWhileHeld() {
        PhoneLogin.logIn(activity, backend, "13700137000");
        VideoNewDetailActivity page = openNewDetail("Road Home", "sing");
        View sing = page.findViewById(R.id.ivSing);
        // Without the microphone permission a press asks for it, and nothing records.
        press(sing, MotionEvent.ACTION_DOWN);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("the press explains and asks for the permission", asked instanceof PermissionDialog && asked.isShowing());
        assertNotNull("why, and its buttons' words", AppHost.shownText(asked.getWindow().getDecorView(), "The microphone records your voice as you sing along."));
        assertNotNull(AppHost.shownText(asked.getWindow().getDecorView(), "Not now"));
        asked.dismiss();
        assertEquals(0, page.getFragmentCount());
        press(sing, MotionEvent.ACTION_UP);

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone hands over its sound as it hears it (44.1 kHz, 16-bit mono), as a real one does
        // (Robolectric's hands over any amount at once), so a press released at once holds under two seconds.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(Math.max(1, sizeInBytes / 88));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        press(sing, MotionEvent.ACTION_DOWN);
        // While held, the recording covers the page, so the end of a song doesn't move on.
        assertEquals(1, page.getFragmentCount());
        // Released before two seconds, the take is dropped and the page is free again.
        press(sing, MotionEvent.ACTION_UP);
        AppHost.runUntil(() -> page.getFragmentCount() == 0, Duration.ofSeconds(2));
        assertEquals(0, page.getFragmentCount());

        // Held past two seconds, the take is sent as a voice comment, and My singing lists it on its song with its date.
        press(sing, MotionEvent.ACTION_DOWN);
        AppHost.runUntil(() -> false, Duration.ofMillis(2600));
        press(sing, MotionEvent.ACTION_UP);
        AppHost.runUntil(() -> backend.requestCount("/comment/voice") > 0, Duration.ofSeconds(10));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals("the take posts once", 1, backend.requestCount("/comment/voice"));
        assertNotNull("its sheet names the singer", AppHost.shownText(noteDialog(page, DanmuControlFragment.class).getView(), AccountManager.getInstance2().getNickname()));
        assertNotNull("its close reads Close", AppHost.shownText(noteDialog(page, DanmuControlFragment.class).getView(), "Close"));
        UrlRouter.route(new RouteBuilder(page, "/myFollowSing"));
        Activity mine = PhoneLogin.next(page);
        AppHost.runUntil(() -> mine.findViewById(R.id.tvTime) != null, Duration.ofSeconds(10));
        assertTrue("the row: " + AppHost.viewTree(mine.getWindow().getDecorView()), AppHost.shownText(mine.getWindow().getDecorView(), "Road Home") != null
                && text(mine, R.id.tvTime).startsWith(java.time.LocalDate.now().toString()));
        // Signs out while the stand-in knows the session: the app keeps its login in memory, and the next test's new stand-in would refuse it.
        PayFlowTest.logOut();
    }

    @Test
    public void theRecommendTabListsSongsOfTheSameTag() {
        VideoNewDetailActivity page = openNewDetail("Road Home", "related");
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // Road Home is folk: /music/GetRelatedReco answers the other folk songs.
        AppHost.runUntil(() -> AppHost.viewTree(pager).contains("Mountain Wind"), Duration.ofSeconds(10));
        assertTrue(AppHost.viewTree(pager).contains("Mountain Wind"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNoteButtonTipsTheCreatorWithTheNotesOfTheDaysSignIn() throws Exception {
        PhoneLogin.logIn(activity, backend, "13700137000");
        VideoNewDetailActivity page = openNewDetail("Road Home", "related");
        TextView like = page.findViewById(R.id.vPraise);
        like.performClick();
        AppHost.runUntil(like::isSelected, Duration.ofSeconds(5));
        assertNotEquals("the liked song's like reads apart", Color.WHITE, like.getCurrentTextColor());
        page.findViewById(R.id.vAction).performClick();
        AppHost.runUntil(() -> noteDialog(page, MusicalNoteRewardDialog.class) != null
                && gifts(noteDialog(page, MusicalNoteRewardDialog.class)).getAdapter().getItemCount() > 0, Duration.ofSeconds(10));
        MusicalNoteRewardDialog dialog = noteDialog(page, MusicalNoteRewardDialog.class);
        assertEquals("the store's gifts", 3, gifts(dialog).getAdapter().getItemCount());
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(dialog.getDialog().getWindow().getDecorView(), new File("target/screens/note-tip.png"));
        assertNotNull("the count's plus reads +", AppHost.shownText(dialog.getView(), "+"));
        assertNotNull("its notes link has its word", AppHost.shownText(dialog.getView(), page.getString(R.string.see_get_musical_note_value)));
        assertEquals("the notes the song has received, from the store", "0",
                ((TextView) dialog.getView().findViewById(R.id.musical_note_total_value)).getText().toString());

        // A new user has no notes: the tip is refused with the server's word.
        View submit = dialog.getView().findViewById(R.id.musical_note_reward_submit);
        submit.performClick();
        AppHost.runUntil(() -> "not enough notes".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
        assertEquals("not enough notes", ShadowToast.getTextOfLatestToast());

        // The day's sign-in gives notes, and the gift (the first, at one note) goes to the creator.
        dialog.getView().findViewById(R.id.musical_note_reward_doubling).performClick();
        AppHost.runUntil(() -> noteDialog(page, NoteSignDialog.class) != null, Duration.ofSeconds(10));
        assertNotNull("the sign-in shows", noteDialog(page, NoteSignDialog.class));
        String today = page.getString(R.string.musical_note_today);
        AppHost.runUntil(() -> AppHost.shownText(noteDialog(page, NoteSignDialog.class).getView(), today) != null, Duration.ofSeconds(10));
        assertNotNull("its week marks today", AppHost.shownText(noteDialog(page, NoteSignDialog.class).getView(), today));
        assertNotNull("its bottom button has its word", AppHost.shownText(noteDialog(page, NoteSignDialog.class).getView(),
                page.getString(R.string.send_note_for_love_musical)));
        Thread.sleep(1600);
        submit.performClick();
        AppHost.runUntil(() -> noteDialog(page, MusicalNoteRewardSucceedDialog.class) != null, Duration.ofSeconds(10));
        assertNotNull("the tip went through", noteDialog(page, MusicalNoteRewardSucceedDialog.class));
        assertNotNull("its rank button has its word", AppHost.shownText(noteDialog(page, MusicalNoteRewardSucceedDialog.class).getView(), "See the note rank"));
        assertEquals("the sign-in's ten notes less the gift", 9, AccountManager.getInstance2().getMusicalNoteBalance());

        // Its rank button opens the song's contribution page: the song, and the user first with the gift's note.
        noteDialog(page, MusicalNoteRewardSucceedDialog.class).getView().findViewById(R.id.mn_reward_succeed_goto_rank).performClick();
        Activity rank = PhoneLogin.next(page);
        AppHost.runUntil(() -> AppHost.shownText(rank.getWindow().getDecorView(), "Road Home") != null, Duration.ofSeconds(10));
        AppHost.writePng(rank, new File("target/screens/note-contribution.png"));
        assertTrue("the song and the user's rank and note: " + AppHost.viewTree(rank.getWindow().getDecorView()),
                AppHost.shownText(rank.getWindow().getDecorView(), "Road Home") != null && text(rank, R.id.self_contribution_rank).equals("1")
                        && text(rank, R.id.self_contribution_value).equals("Contribution: 1"));
        assertTrue("the givers' list, below the header, shows its row in the window", AppHost.runUntil(() ->
                rank.findViewById(R.id.item_contribution_nickname) != null && rank.findViewById(R.id.item_contribution_nickname).getGlobalVisibleRect(new Rect()), Duration.ofSeconds(10)));
    }

    private static <T extends Fragment> T noteDialog(VideoNewDetailActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static Dialog lyrics() {
        return AppHost.shownDialog(dialog -> dialog instanceof SongWordBottomSheet);
    }

    private static RecyclerView gifts(MusicalNoteRewardDialog dialog) {
        return dialog.getView().findViewById(R.id.musical_note_reward_container);
    }

    /**
     * Picks the feed's song by its "more" sheet (which hands the feed's list on to the player),
     * then routes to the page with an action, as the app's detail links do.
     */
    private VideoNewDetailActivity openNewDetail(String title, String action) {
        child(feedRow(title), MoreFeedButton.class).performClick();
        AppHost.runUntil(() -> moreSheet() != null, Duration.ofSeconds(5));
        ((TextView) moreSheet().getView().findViewById(R.id.tv_name)).performClick();
        shadowOf(activity).getNextStartedActivity();
        UrlRouter.route(new RouteBuilder(activity, "/newVideoDetail").withParam("action", action));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the route starts the page", started);
        VideoNewDetailActivity page = Robolectric.buildActivity(VideoNewDetailActivity.class, started).setup().get();
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        return page;
    }

    private RouteMoreFragment moreSheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouteMoreFragment && fragment.getView() != null) {
                return (RouteMoreFragment) fragment;
            }
        }
        return null;
    }

    private static void press(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static CommentReplyFragment replyBox(VideoNewDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentReplyFragment && fragment.getView() != null) {
                return (CommentReplyFragment) fragment;
            }
        }
        return null;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
