package com.lanrenex.base.livemirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
import com.albevo.player.dialog.BasicInfoActivity;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.persistent.sp.PrivacySpPersistent;
import com.albevo.player.v2.ui.main.AgreementDialogHelper;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The second consent's decline travels as an event: BasicInfoActivity posts "event_basic", which
 * the agreement helper observes for the lifetime of the screen that showed the consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveMirrorTest {
    private final AtomicInteger entered = new AtomicInteger();
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.attach(app, app.getBaseContext());
        PersistentManager.getInstance().init(app);
        // a first start: the stores are process-wide, so put back what an earlier test stored
        PersistentManager.getInstance().get(AppStateSpPersistent.class).setAgree(false);
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setAnonymousMode(false);
        host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        // first consent shown and declined: the second consent observes "event_basic"
        AgreementDialogHelper.showAgreementIfNeeded(host.get(), entered::incrementAndGet);
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_cancel).performClick();
        idle();
    }

    @After
    public void tearDown() {
        // the bus outlives the test: its observer must go with the screen
        if (!host.get().isDestroyed()) {
            host.pause().stop().destroy();
        }
        AnonymityIdManager.getInstance().setEnabled(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The user turns basic mode on in BasicInfoActivity and confirms. */
    private static void confirmBasicMode() {
        BasicInfoActivity basic = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        basic.findViewById(R.id.switchButton).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        idle();
        assertTrue(basic.isFinishing());
    }

    @Test
    public void basicModeConfirmedReachesTheConsentScreen() {
        confirmBasicMode();

        assertEquals(1, entered.get());
        assertTrue(PersistentManager.getInstance().get(PrivacySpPersistent.class).isAnonymousMode());
        assertTrue(AnonymityIdManager.getInstance().isEnabled());
    }

    @Test
    public void aDestroyedConsentScreenHearsNothing() {
        host.pause().stop().destroy();

        confirmBasicMode();

        assertEquals(0, entered.get());
        assertFalse(PersistentManager.getInstance().get(PrivacySpPersistent.class).isAnonymousMode());
    }
}
