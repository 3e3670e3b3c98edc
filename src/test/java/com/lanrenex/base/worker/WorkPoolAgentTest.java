package com.lanrenex.base.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.List;

import app.menu.model.Menu2;
import app.settings.presenter.SettingPresenter;

/**
 * The settings screen loads its menu through its presenter's worker: the menu (local items and the
 * back end's) is built off the main thread and handed to the screen on it; a screen destroyed in
 * the meantime is handed nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WorkPoolAgentTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private static int menuItems(SettingsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theMenuBuiltOnTheWorkerReachesTheScreen() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertTrue(AppHost.runUntil(() -> menuItems(screen) > 0, Duration.ofSeconds(20)));
    }

    @Test
    public void aScreenDestroyedBeforeTheResultIsHandedNothing() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = controller.get();
        assertTrue(AppHost.runUntil(() -> menuItems(screen) > 0, Duration.ofSeconds(20)));
        SettingPresenter presenter = screen.getPresenter(SettingPresenter.class);
        controller.pause().stop().destroy();
        screen.updateMenu(List.of(new Menu2("only row", "")));

        presenter.loadSettings();
        AppHost.runUntil(() -> menuItems(screen) != 1, Duration.ofSeconds(2));
        assertEquals(1, menuItems(screen));
    }
}
