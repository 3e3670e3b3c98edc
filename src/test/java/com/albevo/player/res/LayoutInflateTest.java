package com.albevo.player.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Every layout of the app inflates in the app's theme as the manifest names it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {
    /** Layouts whose view classes are not in the build (left-out.txt), with the reason. */
    private static final Map<String, String> SKIPPED = Map.of(
            "activity_video_new_detail", "VideoNewDetailActivity is left out; DetailFunctionView and"
                    + " DetailContentView are written nowhere",
            "publish_finally_fragment", "PublishFinallyPreview is left out");

    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as KYApplication.attachBaseContext does first: the app's views read their sizes through it
        AppContext2.attach(app, app.getBaseContext());
        int theme = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).theme;
        assertNotEquals("the manifest names the app's theme", 0, theme);
        ContextThemeWrapper context = new ContextThemeWrapper(app, theme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // the app's own layouts; the libraries' layouts ask for their own themes
            if (!new File("src/main/res/layout", field.getName() + ".xml").isFile()
                    || SKIPPED.containsKey(field.getName())) {
                continue;
            }
            try {
                // a <merge> root needs its parent
                inflater.inflate(field.getInt(null), new FrameLayout(context), true);
            } catch (RuntimeException | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + e.getMessage() + " <- " + cause);
            }
        }
        assertEquals(String.join("\n", failures), List.of(), failures);
    }
}
