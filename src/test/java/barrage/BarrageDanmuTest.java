package barrage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.video.holder.action.CommentAction;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

import app.model.SourceSlot;
import danmu.DanmuMessage;
import stubs.server.StandInBackend;

/**
 * A danmu sent on a song: the comment goes to the stand-in, flies at once as a local bullet, and
 * comes back in the song's danmu list (DanmuApi) that the barrage shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BarrageDanmuTest {
    private static final String TEXT = "Hello from the barrage";

    private StandInBackend backend;
    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        AppHost.registerBoundServices();
        backend = AppHost.startBackend();
        PayFlowTest.logOut();
        main = AppHost.start(Duration.ofSeconds(60));
        // Only a logged-in user's comment flies as a danmu at once.
        PayFlowTest.dropOpenedPages();
        PhoneLogin.logIn(main, backend, "13800138200");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The first song of the main screen's feed, as its list holds it. */
    private static FeedItemWrapper feedSong(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MultiTypeAdapter) {
            for (SourceSlot slot : ((MultiTypeAdapter) ((RecyclerView) view).getAdapter()).getItems()) {
                if (slot.getSource() instanceof FeedItemWrapper
                        && "music".equals(((FeedItemWrapper) slot.getSource()).getFeedModel().getType())) {
                    return (FeedItemWrapper) slot.getSource();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FeedItemWrapper found = feedSong(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CommentContainerFragment commentDialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentContainerFragment && fragment.getView() != null) {
                return (CommentContainerFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void aDanmuSentOnASongReachesTheStandInAndShowsInItsBarrage() {
        FeedItemWrapper[] found = new FeedItemWrapper[1];
        AppHost.runUntil(() -> (found[0] = feedSong(main.findViewById(R.id.containerMain))) != null, Duration.ofSeconds(10));
        FeedItemWrapper song = found[0];
        assertNotNull("the feed shows a song of the stand-in", song);
        String code = song.getFeedModel().getCode();

        // The song's comment action opens the comment dialog; its input bar hands the typed text on.
        new CommentAction().showComment(main.findViewById(R.id.containerMain), song, 0, new TrackInfo());
        assertTrue("the comment dialog opens", AppHost.runUntil(() -> commentDialog() != null, Duration.ofSeconds(5)));
        commentDialog().onSend(0, null, TEXT);

        DanmuMessage[] sent = new DanmuMessage[1];
        assertTrue("the danmu flies at once (a local bullet)", AppHost.runUntil(() -> {
            for (DanmuMessage message : DanmuModelPool.INSTANCE.getDanmuModels(code)) {
                if (TEXT.equals(message.getContent()) && message.isLocal()) {
                    sent[0] = message;
                }
            }
            return sent[0] != null;
        }, Duration.ofSeconds(10)));

        // The barrage of the song loads its danmu from the stand-in (DanmuApi): the one sent is there.
        DanmuModelPool.BulletHolder[] shown = new DanmuModelPool.BulletHolder[1];
        new BarragePresenter((shownCode, holder) -> shown[0] = code.equals(shownCode) ? holder : null)
                .loadBarrage(code, song.getFeedModel());
        assertTrue("the barrage gets the song's bullets", AppHost.runUntil(() -> shown[0] != null, Duration.ofSeconds(10)));
        boolean fromServer = false;
        for (DanmuMessage message : DanmuModelPool.INSTANCE.getDanmuModels(code)) {
            fromServer |= TEXT.equals(message.getContent()) && !message.isLocal()
                    && sent[0].getDanmuId().equals(message.getDanmuId());
        }
        assertTrue("the stand-in lists the danmu", fromServer);
        boolean flies = false;
        for (BulletItem bullet : shown[0].getBullets()) {
            flies |= sent[0].getDanmuId().equals(bullet.getId());
        }
        assertTrue("its bullet is in the barrage", flies);
    }
}
