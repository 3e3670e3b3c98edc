package com.albevo.player.ad.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered for all activities: knows whether the app is in the foreground, which activity is
 * on top, and whether the launch splash has really ended (another activity has been resumed
 * after it). Listeners hear of every resumed activity.
 */
public final class SplashHelper implements Application.ActivityLifecycleCallbacks {

    public interface SplashListener {
        void onActivityResumed(Activity activity);
    }

    /** Whether the splash has ended. */
    public static final class SplashEndState {
        private volatile boolean realEnd;

        public boolean isRealEnd() {
            return realEnd;
        }
    }

    private static final String SPLASH_ACTIVITY = "com.albevo.player.ad.ui.splash.SplashActivity";

    public static final SplashHelper INSTANCE = new SplashHelper();
    public static final SplashEndState listener = new SplashEndState();

    private static final List<SplashListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static int startedCount;

    private SplashHelper() {
    }

    public static List<SplashListener> getListeners() {
        return LISTENERS;
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Nullable
    public static Activity getActivity() {
        return topActivity.get();
    }

    /** Other screens may show their own ads once the splash has ended. */
    public boolean isEnabled() {
        return listener.isRealEnd();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivity = new WeakReference<>(activity);
        if (!SPLASH_ACTIVITY.equals(activity.getClass().getName())) {
            listener.realEnd = true;
        }
        for (SplashListener splashListener : LISTENERS) {
            splashListener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
