/*
 * Static helpers that read the system brightness setting, switch a window to immersive full
 * screen, and measure the default display in pixels.
 */
package ui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {
    public static int getScreenBrightness(Context context) {
        int value = 0;

        ContentResolver resolver = context.getContentResolver();
        // A missing brightness setting is swallowed, so the method then returns 0, the same as a
        // true zero reading.
        try {
            value = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }

    @TargetApi(19)
    public static void hideSystemUi(Window window) {
        // A null window is ignored rather than failing.
        if (window == null) {
            return;
        }
        // Stable layout plus hide-navigation layout keep content sized as if the bar were gone;
        // sticky immersive lets a swipe show the bars briefly before they hide again.
        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(options);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
