package barrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoViewHolder;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

import danmu.DanmuMessage;

/**
 * A danmu sent on the video tab: the video's comment button opens the comment sheet, the comment
 * goes to the stand-in and flies at once as a local bullet; with the barrage turned on, the page (the
 * app's BarrageView) loads the video's danmu list (/video/DanmuList), where the one sent is.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BarrageDanmuTest extends MainScreenTest {
    private static final String TEXT = "Hello from the barrage";

    @Before
    public void logIn() throws Exception {
        // Only a logged-in user's comment flies as a danmu at once.
        PayFlowTest.dropOpenedPages();
        PhoneLogin.logIn(activity, backend, "13800138200");
    }

    private CommentContainerFragment commentSheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentContainerFragment && fragment.getView() != null) {
                return (CommentContainerFragment) fragment;
            }
        }
        return null;
    }

    /** Whether the pool holds the danmu TEXT of the video, sent from here (local) or listed by the stand-in. */
    private static DanmuMessage danmu(String code, boolean local) {
        for (DanmuMessage message : DanmuModelPool.INSTANCE.getDanmuModels(code)) {
            if (TEXT.equals(message.getContent()) && message.isLocal() == local) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void aDanmuSentOnTheVideoTabShowsInItsBarrage() {
        bottomTab("Video").performClick();
        ShortVideoViewHolder[] first = new ShortVideoViewHolder[1];
        RecyclerView[] videos = new RecyclerView[1];
        assertTrue("the video tab shows the stand-in's videos", AppHost.runUntil(() -> {
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("video");
            videos[0] = tab instanceof ShortVideoFragment && tab.getView() != null
                    ? tab.getView().findViewById(R.id.shortVideoRecycler) : null;
            RecyclerView.ViewHolder holder = videos[0] == null ? null : videos[0].findViewHolderForAdapterPosition(0);
            first[0] = holder instanceof ShortVideoViewHolder ? (ShortVideoViewHolder) holder : null;
            return first[0] != null;
        }, Duration.ofSeconds(30)));
        View page = first[0].itemView;
        assertTrue("the video's page shows its title and its comment button",
                page.findViewById(R.id.videoTitle).getGlobalVisibleRect(new Rect()) && page.findViewById(R.id.actionComment).getGlobalVisibleRect(new Rect()));
        ImageView commentIcon = (ImageView) ((ViewGroup) page.findViewById(R.id.actionComment)).getChildAt(0);
        assertTrue("the comment button shows its icon",
                AppHost.runUntil(() -> commentIcon.getDrawable() != null, Duration.ofSeconds(5)));
        int[] pageAt = new int[2];
        int[] tabsAt = new int[2];
        page.getLocationInWindow(pageAt);
        activity.findViewById(R.id.tabIndicator).getLocationInWindow(tabsAt);
        assertEquals("the video's page reaches the bottom tabs", tabsAt[1], pageAt[1] + page.getHeight());
        String code = ((FeedItemWrapper) ((MultiTypeAdapter) videos[0].getAdapter()).getItems().get(0).getSource())
                .getFeedModel().getCode();

        // The video's comment button opens the comment sheet; its input bar hands the typed text on.
        page.findViewById(R.id.actionComment).performClick();
        assertTrue("the comment sheet opens", AppHost.runUntil(() -> commentSheet() != null, Duration.ofSeconds(5)));
        commentSheet().onSend(0, null, TEXT);
        assertTrue("the danmu flies at once (a local bullet)",
                AppHost.runUntil(() -> danmu(code, true) != null, Duration.ofSeconds(30)));
        String sentId = danmu(code, true).getDanmuId();

        // The system hands the video frame its surface, and the video plays.
        TextureView frame = page.findViewById(R.id.frameTexture);
        frame.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        assertTrue("the first video plays", AppHost.runUntil(() -> PlayerFacade.getInstance().getCurrentFeed() != null
                && code.equals(PlayerFacade.getInstance().getCurrentFeed().getFeedModel().getCode()), Duration.ofSeconds(10)));
        assertFalse("with the seek bar hidden, a bar (not a spinner) shows the progress",
                ((ProgressBar) page.findViewById(R.id.progress_bar)).isIndeterminate());

        // The barrage starts off; the user turns it on, and the page loads the video's danmu.
        activity.findViewById(R.id.shortVideoBarrage).performClick();
        assertTrue("the stand-in lists the danmu in the video's barrage", AppHost.runUntil(() -> {
            DanmuMessage listed = danmu(code, false);
            return listed != null && sentId.equals(listed.getDanmuId());
        }, Duration.ofSeconds(30)));
    }
}
