package com.albevo.player.v2.persistent.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The privacy consent and last version code are kept in the app-state preferences file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStateSpPersistentTest {

    @Test
    public void consentAndVersionOutliveTheStoreThatWroteThem() {
        Application app = RuntimeEnvironment.getApplication();
        PersistentManager.getInstance().init(app);
        AppStateSpPersistent store = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        assertSame("one store per class", store, PersistentManager.getInstance().get(AppStateSpPersistent.class));
        assertFalse(store.isAgree(false));

        store.setAgree(true);
        store.setLastVersionCode(5021023);

        // a later start reads the file again through a new store
        AppStateSpPersistent restarted = new AppStateSpPersistent();
        assertTrue(restarted.isAgree(false));
        assertEquals(5021023, restarted.getLastVersionCode());
        assertTrue(app.getSharedPreferences("is_first_install_sp", Context.MODE_PRIVATE)
                .getBoolean("is_agree", false));
    }
}
