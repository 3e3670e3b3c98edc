// Shared helper of the ad-network SDK stand-ins in stubs/ (no network SDK is bundled): main-thread
// delivery, the per-network "no fill" switch and the plain placeholder ad view.
package adstub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandInAds {
    public static final int NO_FILL_CODE = 40004;
    public static final String NO_FILL_MSG = "no fill";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Activity resumed;

    private StandInAds() {
    }

    /** True (no ad) unless the system property stub.ads.&lt;network&gt;.nofill is "false". */
    public static boolean noFill(String network) {
        return !"false".equals(System.getProperty("stub.ads." + network + ".nofill"));
    }

    /** eCPM (in cents) that the stand-in ads carry; stub.ads.&lt;network&gt;.ecpm, default 100. */
    public static int ecpm(String network) {
        return Integer.getInteger("stub.ads." + network + ".ecpm", 100);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    /** A plain coloured view that shows the network's name and the slot id. */
    public static TextView view(Context context, String network, String slotId) {
        TextView v = new TextView(context);
        v.setText(network + " ad\n" + slotId);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF000000 | (network.hashCode() & 0x7F7F7F));
        v.setMinimumHeight(200);
        return v;
    }

    /** Runs onShown once, when the view is first attached to a window (the ad's exposure). */
    public static void onShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Callbacks of a full-screen (interstitial, reward, full-screen video) stand-in ad. */
    public interface FullScreen {
        void onShow();

        void onClick();

        /** completed: the user stayed VIDEO_MS or longer (the video played to its end), else skipped. */
        void onClose(boolean completed);
    }

    public static final long VIDEO_MS = 5000;

    /** Shows the placeholder in a full-screen dialog: a tap is a click, back closes it. */
    public static Dialog showFullScreen(Activity activity, String network, String slotId, FullScreen cb) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView v = view(activity, network, slotId);
        long[] shownAt = new long[1];
        onClick(v, cb::onClick);
        dialog.setContentView(v);
        dialog.setOnShowListener(d -> {
            shownAt[0] = SystemClock.elapsedRealtime();
            cb.onShow();
        });
        dialog.setOnDismissListener(d -> cb.onClose(SystemClock.elapsedRealtime() - shownAt[0] >= VIDEO_MS));
        dialog.show();
        return dialog;
    }

    /** For SDKs whose show() takes no activity: follows the app's resumed activity from init on. */
    public static void trackActivities(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                resumed = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (resumed == a) resumed = null;
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static Activity resumedActivity() {
        return resumed;
    }

    /** Makes a click on the view run the given action, like a user's tap on the ad. */
    public static void onClick(View view, Runnable action) {
        if (view != null) {
            view.setOnClickListener(v -> action.run());
        }
    }
}
