package com.albevo.player.mine.song;

import static com.albevo.player.mine.song.FeedScreens.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.binder.KYPlayerService;
import com.albevo.player.main.feed.list.basic.children.BasicTitle;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.notification.NotificationReceiver;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.widget.playview.GlobalPlayerView;
import com.albevo.player.v2.widget.playview.PlayView;
import com.albevo.player.widget.history.PlayControlListFragment;

import app.navigation.UrlRouter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/**
 * A song tapped in the feed shows in the main screen's mini player, whose list button opens the
 * play queue with the song (its row marked as playing), and in another page's floating player; its notification's hate
 * button reaches the hate API, drops the song's card and plays the queue's next song, and its close button stops the song.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniPlayerTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        main = AppHost.start(Duration.ofSeconds(60));
    }

    private static void notificationButton(int what) {
        Application app = RuntimeEnvironment.getApplication();
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class)
                .setAction("com.albevo.player.ACTION_PLAYER").putExtra("what", what));
    }

    private PlayControlListFragment queue() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayControlListFragment && ((PlayControlListFragment) fragment).getDialog() != null) {
                return (PlayControlListFragment) fragment;
            }
        }
        return null;
    }

    /** The queue panel's shown text view with the given text, laid out with a height, or null. */
    private View queueRow(String text) {
        PlayControlListFragment queue = queue();
        View found = queue == null ? null : AppHost.shownText(queue.getDialog().getWindow().getDecorView(), text);
        return found != null && found.getHeight() > 0 ? found : null;
    }

    @Test
    public void theTappedSongShowsInTheMiniPlayerAndItsNotificationHatesAndCloses() throws Exception {
        card(main, "Road Home").performClick();
        AppHost.runUntil(() -> PlayerFacade.getInstance().isPlaying(), Duration.ofSeconds(10));
        PlayView mini = main.findViewById(R.id.v_play_view);
        assertNotNull("the main screen has a mini player", mini);
        AppHost.runUntil(() -> AppHost.viewTree(mini).contains("Road Home"), Duration.ofSeconds(5));
        assertTrue("it shows the playing song", mini.isShown() && AppHost.viewTree(mini).contains("Road Home"));
        AppHost.writePng(main, new File("target/screens/mini-player.png"));

        // Another page shows the song in its floating player, whose tap opens the card that names it.
        UrlRouter.open(main, "/settings");
        Intent settings = shadowOf(main.getApplication()).getNextStartedActivity();
        View content = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().findViewById(android.R.id.content);
        View floating = AppHost.findView(content, GlobalPlayerView.class, player -> true);
        assertTrue("the page's floating player shows", floating != null && AppHost.runUntil(floating::isShown, Duration.ofSeconds(5)));
        ((ViewGroup) floating).getChildAt(0).performClick();
        assertTrue("its card names the song", AppHost.runUntil(() -> AppHost.viewTree(floating).contains("Road Home"), Duration.ofSeconds(5)));

        // Its list button opens the play queue, whose rows show the queue's songs.
        mini.findViewById(R.id.v_list).performClick();
        AppHost.runUntil(() -> queueRow("Road Home") != null, Duration.ofSeconds(5));
        View row = queueRow("Road Home");
        assertNotNull("the play queue lists the song", row);
        // The row's title lies beside its buttons, off the delete button.
        View rowRoot = row;
        while (rowRoot.findViewById(R.id.iv_delete) == null) {
            rowRoot = (View) rowRoot.getParent();
        }
        Rect title = new Rect();
        Rect delete = new Rect();
        assertTrue("the song's title and its delete button, in the window",
                row.getGlobalVisibleRect(title) && rowRoot.findViewById(R.id.iv_delete).getGlobalVisibleRect(delete));
        assertFalse("the title " + title + " off the delete button " + delete, Rect.intersects(title, delete));
        assertNotEquals("the share and delete buttons look apart",
                ((GradientDrawable) ((ImageView) rowRoot.findViewById(R.id.v_share)).getDrawable()).getColor().getDefaultColor(),
                ((GradientDrawable) ((ImageView) rowRoot.findViewById(R.id.iv_delete)).getDrawable()).getColor().getDefaultColor());
        assertNotNull("the playing row's animation has its art",
                ((LottieAnimationView) rowRoot.findViewById(R.id.lv)).getComposition());
        View deleteAll = queue().getDialog().getWindow().getDecorView().findViewById(R.id.delAll);
        assertTrue("the queue's delete-all button shows", deleteAll.isShown() && deleteAll.getHeight() > 0);
        queue().dismiss();

        // The system hands the player's start to its running service, which shows the notification.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !"play".equals(started.getStringExtra("action"))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the player starts its service", started);
        AppHost.boundService(KYPlayerService.class).onStartCommand(started, 0, 1);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PlayNotificationHelper.NOTIFICATION_ID);
        View big = shown.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("the notification shows its hate button", View.VISIBLE, big.findViewById(R.id.notifyBigHate).getVisibility());

        notificationButton(16);
        assertTrue("hate reaches the server", AppHost.runUntil(() -> host.backend().hatedTitles().contains("Road Home"),
                Duration.ofSeconds(30)));
        // The hated song leaves the feed, and the queue's next song plays in its place.
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        assertTrue("the card leaves the feed", AppHost.runUntil(() -> AppHost.findView(main.getWindow().getDecorView(),
                BasicTitle.class, label -> "Road Home".contentEquals(label.getText())) == null, Duration.ofSeconds(5)));
        FeedItemWrapper next = (FeedItemWrapper) queue.getCurrentModel().getSource();
        assertNotEquals("Road Home", next.getFeedModel().getTitle());
        assertTrue("the queue's next song plays", AppHost.runUntil(() -> PlayerFacade.getInstance().isPlaying()
                && next.getFeedModel().isSameSong(PlayerFacade.getInstance().getCurrentFeed()), Duration.ofSeconds(10)));

        notificationButton(14);
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        assertFalse("close stops the song", PlayerFacade.getInstance().isPlaying());
        assertNull(PlayerFacade.getInstance().getCurrentFeed());
    }
}
