package com.albevo.player.v2.ui.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Follows the main screen: when PortalActivity finishes, its static "main ready" state is reset
 * so that a new PortalActivity waits for its own first draw.
 */
public class MainActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final MainActivityCallbacks INSTANCE = new MainActivityCallbacks();

    private MainActivityCallbacks() {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof PortalActivity && activity.isFinishing()) {
            PortalActivity.mainReady = false;
        }
    }
}
