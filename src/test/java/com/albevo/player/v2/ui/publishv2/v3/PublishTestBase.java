package com.albevo.player.v2.ui.publishv2.v3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.navigation.UrlRouter;
import app.publish.db.PublishDraft;
import stubs.server.StandInBackend;

/**
 * The app started against the stand-in server, online, for the tests of the background publish
 * (one app start a test class), and the publish as the single-work publish screen hands it to the
 * main screen ("/music" with form_publish_draft).
 */
@LazyApplication(LazyLoad.ON)
public abstract class PublishTestBase {
    protected StandInBackend backend;
    protected PortalActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        AppHost.registerBoundServices();
        backend = AppHost.startBackend();
        main = AppHost.start(Duration.ofSeconds(60));
        // The device is online (the chain waits for a validated connection).
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens a link from the main screen as the app's router does; returns the screen it starts. */
    protected <T extends Activity> T open(String link, Class<T> type) {
        UrlRouter.open(main, link);
        return started(main, type);
    }

    /** The screen of the given type that the activity started (the others it started are passed over). */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue(from.getClass().getSimpleName() + " opens " + type.getSimpleName(), intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Sends the publish to the main screen as PublishSingleWorkActivity does; returns the draft it creates. */
    static PublishDraft publish(Activity main, File audio, String title) {
        EditMediaInfo info = EditMediaInfo.create(audio.getPath(), null, null, 0, title, audio.getPath(), "2000");
        PublishMediaMulModel model = new PublishMediaMulModel();
        model.setMediaInfo(info);
        model.setEditTitle(title);
        ArrayList<PublishMediaMulModel> list = new ArrayList<>();
        list.add(model);
        Intent intent = new Intent(main, PortalActivity.class)
                .putExtra("successList", list)
                .putExtra("form_publish", false)
                .putExtra("form_publish_draft", true);
        PublishDraft[] created = new PublishDraft[1];
        LiveMirror.getInstance().observeForever("event_publish_work_create_draft", PublishWorkModel.class,
                m -> created[0] = m.getDrafts().get(0));
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, intent));
        AppHost.runUntil(() -> created[0] != null, Duration.ofSeconds(10));
        assertTrue("a draft is created", created[0] != null);
        return created[0];
    }

    static PublishDraft draft(PublishDraft d) {
        return DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(d.getCode());
    }

    /** A mono 8 kHz 16-bit PCM WAV of a 440 Hz tone. */
    static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }
}
