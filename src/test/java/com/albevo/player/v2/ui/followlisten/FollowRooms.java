package com.albevo.player.v2.ui.followlisten;

import android.app.Activity;
import android.widget.EditText;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.StandInBackend;

/**
 * The set-up of the listen-together tests: the stand-in, the app started with its long connection
 * switched on (the stored enableConnector) and trusting the stand-in broker's certificate, a
 * logged-in user; and the user's steps to create a room.
 */
final class FollowRooms {
    private static final String TRUST_STORE = "javax.net.ssl.trustStore";
    private static final String TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";

    private FollowRooms() {
    }

    static StandInBackend startBackend() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        AppHost.registerBoundServices();
        StandInBackend backend = AppHost.startBackend();
        // The long connection runs over TLS: the device trusts the stand-in broker's certificate.
        System.setProperty(TRUST_STORE, backend.longConnectionTrustStore());
        System.setProperty(TRUST_STORE_PASSWORD, "standin");
        return backend;
    }

    static PortalActivity startLoggedIn(StandInBackend backend, String phone) {
        RuntimeEnvironment.getApplication();
        PersistentManager.getInstance().get(AppConfigPersistent.class).setEnableConnector(true);
        PortalActivity main = AppHost.start(Duration.ofSeconds(60));
        PhoneLogin.logIn(main, backend, phone);
        return main;
    }

    static void stop(StandInBackend backend) {
        backend.stop();
        System.clearProperty(TRUST_STORE);
        System.clearProperty(TRUST_STORE_PASSWORD);
    }

    /** Creates a room on the create screen as the user does; the room's screen it opens. */
    static Activity createRoom(Activity main, String title) {
        new RouteBuilder(main, "/followListenCreateRoom").open();
        Activity create = PhoneLogin.next(main);
        Assert.assertEquals("the name box says what to write", create.getString(R.string.follow_room_edit_content_null_tip),
                String.valueOf(((EditText) create.findViewById(R.id.edit_text)).getHint()));
        ((EditText) create.findViewById(R.id.edit_text)).setText(title);
        create.findViewById(R.id.send).performClick();
        return PhoneLogin.next(create);
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.viewTree(activity.getWindow().getDecorView()).contains(text);
    }
}
