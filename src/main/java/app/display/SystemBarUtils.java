/*
 * Returns system bar heights in pixels, read from the platform's dimen resources and rescaled for
 * density. The navigation bar height is 0 unless the bar is found to be shown, and it uses the
 * portrait or landscape resource according to the current orientation. Either height is 0 when its
 * resource is absent.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class SystemBarUtils {

    /**
     * 按名称读取系统 dimen 资源，并按系统密度换算成像素
     */
    private static int getDimensionByName(Context context, String name) {
        int height = 0;
        try {
            int navBarId = context.getResources().getIdentifier(name, "dimen", "android");
            if (navBarId > 0) {
                // Scales by the system density over the app density. Equal densities leave 66px at
                // 66, while an app density of 2.0 against a system density of 2.75 gives
                // 66*2.75/2.0 = 90.75, rounded to 91.
                height = Math.round(context.getResources().getDimensionPixelSize(navBarId)
                        * Resources.getSystem().getDisplayMetrics().density
                        / context.getResources().getDisplayMetrics().density);
            }
        } catch (Resources.NotFoundException e) {
        }
        return height;
    }

    public static int getNavigationBarHeight(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

        // The cast requires an Activity; any other Context throws ClassCastException.
        boolean hasNavBar = hasNavigationBar((Activity) context);

        if (hasNavBar) {
            return getDimensionByName(context, isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
        } else {
            return 0;
        }
    }

    /**
     * 通过真实尺寸与可用尺寸的差值判断是否显示导航栏
     */
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar;

        // 可以从这里直接判断是否存在
        int flag = Settings.Global.getInt(activity.getContentResolver(),
                "force_fsg_nav_bar", 0);
        // A nonzero value of this global setting counts as no bar and skips the size check.
        if (flag != 0) {
            return false;
        }

        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Real metrics include system decorations and plain metrics exclude them. For example, a
        // real 1080x2400 against a usable 1080x2274 leaves a 126px gap, so the method returns
        // true.
        hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        return hasNavigationBar;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimensionByName(context, "status_bar_height");
    }

}
