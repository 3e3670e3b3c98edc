package com.albevo.player.mine.setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.persistent.sp.UserPreferenceSpPersistent;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.albevo.switchbutton.SwitchButton;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * A switch of the settings screen survives a restart of the app. Each test method runs in a new
 * Application (a new process to the app): the first turns the "personal recommend" switch off on
 * the screen and keeps the app's storage, the second starts the app over that storage and opens
 * the screen again. Run the class as a whole.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsRestartTest {
    private static File saved;
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @After
    public void tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @AfterClass
    public static void deleteSaved() throws IOException {
        if (saved != null) {
            try (Stream<java.nio.file.Path> paths = Files.walk(saved.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Opens the settings screen by its route, as the profile page does, and finds the recommend switch. */
    private static SwitchButton openRecommendSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        CompassRouter.launch(app, "albevo://settings");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        String name = app.getString(R.string.local_setting_recommend);
        View[] row = new View[1];
        AppHost.runUntil(() -> (row[0] = find(screen.getWindow().getDecorView(), name)) != null, Duration.ofSeconds(30));
        assertNotNull("the settings screen lists " + name, row[0]);
        View view = row[0];
        while (!(view instanceof ItemView)) {
            view = (View) view.getParent();
        }
        return ((ItemView) view).getSwitchButton();
    }

    private static View find(View view, String text) {
        return AppHost.findView(view, TextView.class, label -> text.contentEquals(label.getText()));
    }

    @Test
    public void a_theScreenTurnsRecommendOff() throws Exception {
        SwitchButton recommend = openRecommendSwitch();
        assertTrue("on by default", recommend.isChecked());
        recommend.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(recommend.isChecked());
        assertFalse(PersistentManager.getInstance().get(UserPreferenceSpPersistent.class).isRecommend());

        saved = Files.createTempDirectory("settings-restart").toFile();
        AppHost.saveData(saved);
    }

    @Test
    public void b_afterARestartRecommendIsStillOff() throws Exception {
        assertTrue("runs after a_theScreenTurnsRecommendOff", AppHost.restoreData(saved));
        assertFalse(openRecommendSwitch().isChecked());
        assertFalse(PersistentManager.getInstance().get(UserPreferenceSpPersistent.class).isRecommend());
    }
}
