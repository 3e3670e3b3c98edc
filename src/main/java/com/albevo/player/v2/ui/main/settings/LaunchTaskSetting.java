package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.ui.main.helper.TopPopKt;
import com.albevo.player.v2.utils.MainHandler;

/**
 * Launch-time tasks: the server's top pop banners are fetched and shown once the main screen has
 * settled. Nothing is shown in anonymous mode.
 */
public class LaunchTaskSetting extends BaseSetting {

    private final Activity activity;
    private final int delay;
    private final boolean isColdStart;

    public LaunchTaskSetting(Activity activity, int delay, boolean isColdStart) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
        this.isColdStart = isColdStart;
    }

    /**
     * The first run waits delay ms after the main screen is drawn.
     */
    public void launchFirstTasks() {
        MainHandler.mainHandler.postDelayed(this::launchRepeatTasks, delay);
    }

    /**
     * Runs the tasks now; used again when the settings are re-initialised.
     */
    public void launchRepeatTasks() {
        if (AnonymityIdManager.getInstance().isEnabled() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TopPopKt.showCommonTopPop(activity, getWorker());
    }
}
