package com.albevo.player.v2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionDialog;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;

import java.time.Duration;
import java.util.function.Predicate;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shortvideo.adapter.ShortVideoAdapter;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.ui.modules.detailstyle2.TipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The feed opens a song's detail page from its "more" sheet, on the feed's list at that song; in basic mode the sheet's button asks for consent instead. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedDetailPageTest extends MainScreenTest {
    @Test
    public void theFeedOpensASongsDetailPage() {
        VideoActivity detail = openDetail("Road Home");
        assertTrue("the detail page shows", detail.findViewById(R.id.video_pager).isShown());
        // The page plays through the feed's list from the song whose sheet opened it.
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        assertNotNull(queue);
        FeedItemWrapper current = (FeedItemWrapper) queue.getCurrentModel().getSource();
        assertEquals("Road Home", current.getFeedModel().getTitle());
        assertEquals(queue.getPlayList().size(), ((ShortVideoAdapter) ((RecyclerView) detail.findViewById(R.id.shortVideoRecycler)).getAdapter()).getItems().size());
        assertTrue("and plays that song", AppHost.runUntil(() -> PlayerFacade.getInstance().isPlaying()
                && "Road Home".equals(PlayerFacade.getInstance().getCurrentFeed().getFeedModel().getTitle()), Duration.ofSeconds(10)));
        // Its collect tip shows above the Collect button, inside the window.
        assertTrue("the collect tip shows on the window", AppHost.runUntil(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TipDialog
                && ((TipDialog) f).getDialog() != null && ((TipDialog) f).getDialog().getWindow().getAttributes().y >= 0), Duration.ofSeconds(15)));
        // Playing its song keeps the page open; a user stays on it past its collect tip (12 s + 8 s).
        AppHost.runUntil(() -> false, Duration.ofSeconds(25));
        assertTrue("the page stays open", !detail.isFinishing() && detail.findViewById(R.id.video_pager).isShown());
        ViewGroup page = (ViewGroup) ((ViewGroup) ((RecyclerView) detail.findViewById(R.id.shortVideoRecycler)).getChildAt(0)).getChildAt(0);
        assertNotNull("the song's page shows its cover", ((ImageView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getDrawable());
        assertNotNull("the comment button shows its icon", ((TextView) detail.findViewById(R.id.actionComment)).getCompoundDrawablesRelative()[1]);
        TextView list = detail.findViewById(R.id.songList);
        assertTrue("the play list button shows its word", list.isShown() && list.getWidth() > 0 && list.getText().length() > 0);
    }

    @Test
    public void theDetailPageKeepsTheUserSignedIn() {
        PhoneLogin.logIn(activity, backend, "13500135001");
        String uid = AccountManager.getInstance().getUid();
        VideoActivity detail = openDetail("Road Home");
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        // Signed in, the page's recommend button opens its dialog on the server's reasons.
        detail.findViewById(R.id.actionUserRecommend).performClick();
        assertTrue("the recommend dialog offers the reasons", AppHost.runUntil(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppHost.viewTree(f.getView()).contains("Catchy melody")), Duration.ofSeconds(20)));
        assertTrue("the server's session goes on", backend.signedIn(uid));
        assertEquals(1, AccountManager.getInstance().getLoginType());
        // The More sheet's Feedback offers the server's reasons for the song's MV.
        detail.findViewById(R.id.actionSingComment).performClick();
        Predicate<Dialog> moreSheet = d -> AppHost.shownText(d.getWindow().getDecorView(), "Sleep timer") != null;
        AppHost.runUntil(() -> AppHost.shownDialog(moreSheet) != null, Duration.ofSeconds(5));
        PhoneLogin.tapText(AppHost.shownDialog(moreSheet).getWindow().getDecorView(), "Feedback");
        assertTrue("the feedback dialog lists the reasons", AppHost.runUntil(() -> AppHost.shownDialog(d -> AppHost.shownText(
                d.getWindow().getDecorView(), "The picture is poor") != null) != null, Duration.ofSeconds(20)));
        PayFlowTest.logOut();
    }

    @Test
    public void basicModeAsksForConsentOnceUntilTheUserAnswers() {
        AnonymityIdManager.getInstance().setEnabled(true);
        try {
            // In basic mode the row's "more" button asks for consent: one dialog however often it is tapped.
            View more = child(feedRow("Road Home"), MoreFeedButton.class);
            more.performClick();
            AppHost.runUntil(() -> false, Duration.ofSeconds(1));
            more.performClick();
            AppHost.runUntil(() -> false, Duration.ofSeconds(1));
            assertEquals("one consent dialog", 1, consentDialogs());
            // Back closes it; the next tap asks again.
            AppHost.shownDialog(this::isConsent).onBackPressed();
            AppHost.runUntil(() -> consentDialogs() == 0, Duration.ofSeconds(2));
            more.performClick();
            assertTrue("asked again", AppHost.runUntil(() -> consentDialogs() == 1, Duration.ofSeconds(2)));
        } finally {
            AnonymityIdManager.getInstance().setEnabled(false);
        }
    }

    /** This screen's own: the screens of earlier tests in this process ask too. */
    private boolean isConsent(Dialog d) {
        return d instanceof PermissionDialog && ((ContextWrapper) d.getContext()).getBaseContext() == activity;
    }

    private long consentDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> isConsent(d) && d.isShowing()).count();
    }
}
