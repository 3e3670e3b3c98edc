package com.albevo.player.v2.ui.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.dialog.CheckoutNotificationDialog;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The nudge to turn notifications on: with the app's notifications off, a first start asks
 * nothing; a later start (a new process over the first one's storage) asks, and "open" leads to
 * the system's notification setting. The two starts run in two sandboxes (their graphics modes
 * differ), as two processes of the app; they hand the storage over in a folder. Run the class as
 * a whole.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NotificationNudgeTest {
    private static final File SAVED = new File("target/notification-nudge");
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /** The user has turned the app's notifications off in the system's settings. */
    private PortalActivity startWithNotificationsOff() throws IOException {
        setNotificationsEnabled(false);
        host.backend().keepAccountsIn(new File(SAVED, "standin-accounts.json"));
        return AppHost.start(Duration.ofSeconds(60));
    }

    private static void setNotificationsEnabled(boolean enabled) {
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    private static CheckoutNotificationDialog nudge(PortalActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CheckoutNotificationDialog && f.getView() != null && !f.isRemoving()) {
                return (CheckoutNotificationDialog) f;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void a_firstStartAsksNothing() throws IOException {
        try (Stream<Path> old = Files.exists(SAVED.toPath()) ? Files.walk(SAVED.toPath()) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        SAVED.mkdirs();
        PortalActivity activity = startWithNotificationsOff();
        AppHost.runUntil(() -> false, Duration.ofSeconds(5));
        assertEquals("a first start does not ask", null, nudge(activity));
        AppHost.saveData(SAVED);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void b_laterStartAsksForNotifications() throws IOException {
        assertTrue("runs after a_firstStartAsksNothing", AppHost.restoreData(SAVED));
        PortalActivity activity = startWithNotificationsOff();
        assertTrue("a later start asks to turn notifications on",
                AppHost.runUntil(() -> nudge(activity) != null, Duration.ofSeconds(20)));
        View panel = nudge(activity).getDialog().getWindow().getDecorView();
        assertEquals("its close button says Close", "Close", ((TextView) panel.findViewById(R.id.close)).getText().toString());
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/notification-nudge.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // "Open" leads to the app's notification setting; the user turns them on and comes back.
        nudge(activity).getView().findViewById(R.id.open).performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(300));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the app opens the notification setting", request);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.intent.getAction());
        setNotificationsEnabled(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AppHost.runUntil(() -> nudge(activity) == null, Duration.ofSeconds(5));
        assertTrue("the app tells they are on", ShadowToast.showedToast(activity.getString(R.string.notification_check_open_suc_1)));
        assertFalse("the nudge closes", nudge(activity) != null);
    }
}
