package com.albevo.player.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.setting.helper.SettingHelper;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.mine.setting.ui.activity.FontSizeSettingActivity;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.mine.setting.ui.activity.SettingsChildActivity;
import com.albevo.player.mine.setting.ui.activity.TeenagerModeSettingActivity;
import com.albevo.player.mine.setting.ui.dialog.ClearCacheDialog;
import com.albevo.player.mine.setting.ui.dialog.TeenagerModeForgetPwdDialog;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.albevo.player.widget.FontSizeRangeBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * The settings screen lists the server's /me/set rows after its own; each row opens its page: a
 * row with child rows the child settings, "Font size" the font-size screen, "Teenager mode" the
 * teenager-mode screens, where a password turns the mode on and the same password turns it off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsMenuTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void theServerRowsOpenTheirPages() throws Exception {
        AppHost.start(Duration.ofSeconds(60));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String name : new String[]{"Music in the video feed", "Font size", "About", settings.getString(R.string.teenager_mode)}) {
            assertNotNull("the settings screen lists " + name, row(settings, name));
        }
        assertTrue("the developer row has its word", settings.findViewById(R.id.go_dev).isShown()
                && "Developer mode".contentEquals(((TextView) settings.findViewById(R.id.go_dev)).getText()));

        tap(row(settings, "About"));
        Activity child = open(SettingsChildActivity.class);
        assertNotNull("the child settings list the row's children", row(child, "Version"));
        assertNotNull(AppHost.shownText(child.getWindow().getDecorView(), "1.0"));

        tap(row(settings, "Font size"));
        Activity font = open(FontSizeSettingActivity.class);
        AppHost.writePng(font, new File("target/screens/font-size.png"));
        assertEquals("the preview's cards show on its ground", Color.WHITE, ((ColorDrawable) font.findViewById(R.id.flExample).getBackground()).getColor());
        ((FontSizeRangeBar) font.findViewById(R.id.fontSizeBar)).setCurrentPosition(2);
        font.findViewById(R.id.tvBottomSave).performClick();
        assertEquals("saving keeps the size picked", 2, SettingHelper.INSTANCE.fontSizePosition());
        assertTrue("and closes the screen", font.isFinishing());

        AppHost.listRow(row(settings, settings.getString(R.string.local_setting_clear_cache))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the clear-cache dialog says it is clearing", AppHost.shownText(AppHost.dialogOf((FragmentActivity) settings, ClearCacheDialog.class).getWindow().getDecorView(), settings.getString(R.string.local_setting_clear_loading)));

        // Teenager mode: "open", a password entered twice.
        tap(row(settings, settings.getString(R.string.teenager_mode)));
        Activity teenager = open(TeenagerModeSettingActivity.class);
        assertNotNull("the title bar shows its back button", ((ImageView) ((ViewGroup) teenager.findViewById(R.id.titleBar)).getChildAt(0)).getDrawable());
        AppHost.shownText(teenager.getWindow().getDecorView(), teenager.getString(R.string.teenager_mode_open)).performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        typePassword(teenager, "2580");
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        typePassword(teenager, "2580");
        assertTrue("the password turns the mode on", TeenagerModeHelper.INSTANCE.isTeenagerMode());
        assertTrue(teenager.isFinishing());

        // ... and off again from the close screen.
        Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(row(again, again.getString(R.string.teenager_mode)));
        Activity info = open(TeenagerModeSettingActivity.class);
        AppHost.shownText(info.getWindow().getDecorView(), info.getString(R.string.teenager_mode_close)).performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        AppHost.writePng(info, new File("target/screens/teenager-close.png"));
        info.findViewById(R.id.tvService).performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(300));
        Dialog forgot = AppHost.dialogOf((FragmentActivity) info, TeenagerModeForgetPwdDialog.class);
        assertNotNull("forgot password names the start-up config's contact", AppHost.shownText(forgot
                .getWindow().getDecorView(), info.getString(R.string.teenager_mode_wechat, "albevo_help")));
        forgot.dismiss();
        typePassword(info, "2580");
        assertFalse("the same password turns it off", TeenagerModeHelper.INSTANCE.isTeenagerMode());
    }

    /** The row's name as it shows; the list is scrolled down to it as a user does. */
    public static View row(Activity screen, String name) {
        View[] row = new View[1];
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.runUntil(() -> {
            row[0] = AppHost.shownText(screen.getWindow().getDecorView(), name);
            if (row[0] == null && list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else if (row[0] == null) {
                list.scrollToPosition(0);
            }
            return row[0] != null;
        }, Duration.ofSeconds(30));
        return row[0];
    }

    /** A tap on a settings row: the row's own listener where it has one, else the list's. */
    private static void tap(View text) {
        View view = text;
        while (!(view instanceof ItemView)) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners()) {
            view = AppHost.listRow(view);
        }
        view.performClick();
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " opens", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
        return screen;
    }

    private static void typePassword(Activity screen, String password) {
        EditText input = lastEditText(screen.getWindow().getDecorView());
        input.setText(password);
        AppHost.runUntil(() -> false, Duration.ofMillis(500));
    }

    private static EditText lastEditText(View view) {
        EditText found = view instanceof EditText && view.isShown() ? (EditText) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText inner = lastEditText(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
