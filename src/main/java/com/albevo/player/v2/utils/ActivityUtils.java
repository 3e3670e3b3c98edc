package com.albevo.player.v2.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar set-up of activities: transparent immersive bar, bar colour, icon colour mode. */
public final class ActivityUtils {

    /** DARK: light icons on a dark bar; LIGHT: dark icons on a light bar. */
    public enum ThemeMode {
        DARK, LIGHT, NONE
    }

    private ActivityUtils() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void setupWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setup(Activity activity) { setupWindow(activity); }

    public static void initStatusBar(Activity activity) { setupWindow(activity); }

    public static void setStatusBar(Activity activity) { setupWindow(activity); }

    /** Colours the status bar, darkened by alpha (0: the colour itself, 255: black). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        float a = 1 - alpha / 255f;
        int blended = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(blended);
    }

    public static ThemeMode getThemeMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return ThemeMode.NONE;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? ThemeMode.LIGHT : ThemeMode.DARK;
    }

    public static void applyDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    public static void applyLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
