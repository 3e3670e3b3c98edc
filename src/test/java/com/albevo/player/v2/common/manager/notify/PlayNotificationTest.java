package com.albevo.player.v2.common.manager.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.core.app.NotificationCompat;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.binder.KYPlayerService;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.lanrenex.domain.DomainFacade;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Playing a song of the stand-in's feed: the player binder asks KYPlayerService to show its
 * control notification, which PlayNotificationHelper builds with the song's title and artist.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlayNotificationTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @After
    public void tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static String text(Context context, android.widget.RemoteViews views, int id) {
        View view = views.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void playSpringRiverNight() throws Exception {
        FeedItemWrapper song = AppHost.off(() -> (FeedItemWrapper) DomainFacade.getInstance()
                .getBusinessManager().musicService().musicDetail("m0001").getFeeds().get(0).getSource());
        PlayerFacade.getInstance().play(song);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playingASongShowsItsTitleAndArtist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        playSpringRiverNight();

        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !"play".equals(started.getStringExtra("action"))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the player starts its service", started);
        // The system hands the start to the running service that the app's player is bound to.
        AppHost.boundService(KYPlayerService.class).onStartCommand(started, 0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(PlayNotificationHelper.NOTIFICATION_ID);
        assertNotNull("the play notification shows", shown);
        assertEquals(PlayNotificationHelper.CONTROL_CHANNEL_ID, shown.getChannelId());
        assertEquals("Spring River Night", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals("Lin Yue", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("Spring River Night", text(app, shown.contentView, R.id.notifyName));
        assertEquals("Lin Yue", text(app, shown.contentView, R.id.notifySinger));
        assertEquals("Spring River Night", text(app, shown.bigContentView, R.id.notifyBigName));
        // In the 64dp a notification row gives it, the collapsed view shows each control with its art.
        FrameLayout host = new FrameLayout(app);
        View row = shown.contentView.apply(app, host);
        host.addView(row);
        int rowHeight = (int) (64 * app.getResources().getDisplayMetrics().density);
        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1080, rowHeight);
        for (int id : new int[]{R.id.notifyLast, R.id.notifyAction, R.id.notifyNext, R.id.notifyLike, R.id.notifyClose}) {
            ImageView control = row.findViewById(id);
            assertTrue("each control shows", control.getWidth() > 0 && control.getBottom() <= rowHeight && control.getDrawable() != null);
        }
    }

    @Test
    public void resumingAPausedSongTellsItsServiceItPlaysAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        playSpringRiverNight();
        PlayerFacade.getInstance().pause();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) {
            // the starts of the play and the pause
        }

        PlayerFacade.getInstance().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the player starts its service again", started);
        assertEquals("play", started.getStringExtra("action"));
    }
}
