package com.lanrenex.toolkits.android.persistent.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * On a later start the consent stores decide the mode: basic (anonymous) mode chosen earlier stays
 * only for a last version code of 0 or 5021023; any other version goes back to the normal mode and
 * forgets the mode-change record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsSpPersistentTest {
    private final AtomicInteger entered = new AtomicInteger();
    private PrivacySpPersistent privacy;
    private AppStateSpPersistent appState;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.attach(app, app.getBaseContext());
        PersistentManager.getInstance().init(app);
        privacy = PersistentManager.getInstance().get(PrivacySpPersistent.class);
        appState = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        // an earlier run agreed, then chose basic mode
        appState.setAgree(true);
        privacy.setAnonymousMode(true);
        privacy.setModeChanged(true);
        privacy.setModeChangeInfo("basic");
    }

    @After
    public void tearDown() {
        AnonymityIdManager.getInstance().setEnabled(false);
    }

    private void start() {
        AppCompatActivity portal = Robolectric.buildActivity(AppCompatActivity.class).get();
        portal.setTheme(R.style.AppTheme);
        AgreementDialogHelper.showAgreementIfNeeded(portal, entered::incrementAndGet);
    }

    @Test
    public void basicModeOutlivesARestartFromTheVersionsThatKeepIt() {
        for (int version : new int[] {0, 5021023}) {
            appState.setLastVersionCode(version);
            start();
            assertTrue("version " + version, AnonymityIdManager.getInstance().isEnabled());
        }
        assertEquals(2, entered.get());
        assertNull("no consent asked again", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anyOtherVersionReturnsToTheNormalModeAndForgetsTheChange() {
        appState.setLastVersionCode(5020000);
        start();

        assertEquals(1, entered.get());
        assertFalse(AnonymityIdManager.getInstance().isEnabled());
        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("privacy_sp", Context.MODE_PRIVATE);
        assertFalse(file.getBoolean("mode_changed", true));
        assertNull(file.getString("mode_change_info", null));
    }
}
