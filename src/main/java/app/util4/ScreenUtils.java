/*
 * Static helpers for converting between dp, sp and pixels, and for reading screen, status bar and
 * navigation bar sizes. Conversions use the given context's display metrics, or the system's when
 * the context is null or omitted. Bar heights come from platform dimen resources and are cached in
 * volatile statics, where -1 means not yet found. Long-screen detection is cached after its first
 * call and feeds into hasNavigationBar.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * The constructor always throws, so the class cannot be instantiated.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns null when the window service is unavailable; the real-size methods then return 0 or
     * a (0, 0) point.
     */
    private static Display getDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            return wm.getDefaultDisplay();
        }
        return null;
    }

    public static int dpToPx(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(final float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dp2px(Context context, final float dpValue) {
        return dpToPxContext(context, dpValue);
    }

    public static int dpToPxContext(Context context, final float dpValue) {
        final float scale = (context == null ? Resources.getSystem() : context.getResources())
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Cached system navigation bar height in px, where -1 means unknown. If the resource is
     * missing, the value stays -1, is returned as -1, and the lookup repeats on each call.
     */
    private volatile static int systemDisplayHeight = -1;

    public static int getSystemNavBarHeight() {
        if (systemDisplayHeight < 0) {
            final Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId != 0) {
                systemDisplayHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return systemDisplayHeight;
    }


    private volatile static int appDisplayHeight = -1;

    /**
     * The first successful lookup is cached for every later call, whatever context is passed.
     */
    public static int getNavBarHeight(Context context) {
        if (appDisplayHeight < 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId != 0) {
                appDisplayHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return appDisplayHeight;
    }

    public static int getNavBarHeightIfShown(Activity activity) {
        // 如果Nav Bar没显示，返回值为0
        int height = 0;
        if (ScreenUtils.hasNavigationBar(activity)) {
            height = ScreenUtils.getNavBarHeight(activity);
        }
        return height;
    }

    public static int getRealHeight(Context context) {
        Display display = getDefaultDisplay(context);
        if (display == null) {
            return 0;
        }
        final Point size = new Point();
        // getRealSize includes system decorations such as the navigation bar, unlike the display
        // metrics that getScreenHeight reads.
        display.getRealSize(size);
        return size.y;
    }


    public static Point getRealSize(Context context) {
        Display display = getDefaultDisplay(context);
        if (display == null) {
            return new Point(0, 0);
        }
        final Point size = new Point();
        display.getRealSize(size);
        return size;
    }


    public static int getRealWidth(Context context) {
        Display display = getDefaultDisplay(context);
        if (display == null) {
            return 0;
        }
        final Point size = new Point();
        display.getRealSize(size);
        return size.x;
    }

    private volatile static int systemStatusBarHeight = -1;

    public static int getSystemStatusBarHeight() {
        if (systemStatusBarHeight < 0) {
            final Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                systemStatusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return systemStatusBarHeight;
    }

    private volatile static int statusBarHeight = -1;

    /**
     * Follows the same caching rule as getNavBarHeight: -1 until the first successful lookup, then
     * fixed for all contexts.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight < 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static Point getScreenSize(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return new Point(width, height);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static volatile boolean tabletChecked;
    private static volatile boolean tablet;

    /**
     * Treats a display as long when its long side divided by its short side is at least 1.97. It
     * uses the real size, so orientation does not matter. For example, 1080x2340 gives 2.17 (long)
     * and 1080x1920 gives 1.78 (not long). A (0, 0) size gives NaN, which fails the comparison and
     * returns false. The first result is cached for all later calls.
     */
    public static boolean isLongScreen(Context context) {
        if (tabletChecked) {
            return tablet;
        }
        tabletChecked = true;
        tablet = false;
        Point screenSize = getRealSize(context);
        int width = screenSize.x;
        int height = screenSize.y;
        float screenWidth;
        float screenHeight;
        if (width < height) {
            screenWidth = width;
            screenHeight = height;
        } else {
            screenWidth = height;
            screenHeight = width;
        }
        if (screenHeight / screenWidth >= 1.97f) {
            tablet = true;
        }
        return tablet;
    }

    /**
     * Compares the real display height with the app's display-metrics height. On long screens the
     * status bar height is added first: real 2340, app 2208 and status 80 give 2288 < 2340, so a
     * bar is reported. On other screens, any difference at all counts as a bar.
     */
    public static boolean hasNavigationBar(Activity activity) {
        int realHeight = getRealHeight(activity);
        int height = getScreenHeight(activity);
        int statusBarHeight = getStatusBarHeight(activity);
        if (ScreenUtils.isLongScreen(activity)) {
            return statusBarHeight + height < realHeight;
        } else {
            return height != realHeight;
        }
    }

    public static boolean isFullScreen(Activity activity) {
        // Clearing FLAG_FULLSCREEN from these flags leaves the value unchanged only when that bit
        // was not set.
        int flag = activity.getWindow().getAttributes().flags;
        // 未设置 FLAG_FULLSCREEN 时返回 true
        return (flag & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == flag;
    }

    public static int pxToDp(final float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // This is the inverse of dpToPx with the same round-half-up. For example, 28 px at density
        // 2.75 gives 10.18 + 0.5, which truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int pxToDpContext(Context context, final float pxValue) {
        final float scale = (context == null ? Resources.getSystem() : context.getResources())
                .getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int pxToSp(final float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // The sp conversions use scaledDensity, which includes the user's font size setting, so
        // their results differ from the dp versions when text is scaled.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int pxToSpContext(Context context, final float pxValue) {
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(final float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int spToPxContext(Context context, final float spValue) {
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
