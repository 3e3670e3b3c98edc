package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.ui.main.CrashReportHelper;
import com.albevo.player.v2.utils.MainHandler;

/**
 * The crash guard: crash reporting (with channel and account in each report) is set up late, so
 * it does not slow the start. Not in anonymous mode.
 */
public class PatronusSetting extends BaseSetting {

    private final Activity activity;
    private final int delay;

    public PatronusSetting(Activity activity, int delay) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
    }

    public void scheduleInit() {
        MainHandler.mainHandler.postDelayed(() -> {
            if (!AnonymityIdManager.getInstance().isEnabled()) {
                CrashReportHelper.INSTANCE.initCrashReport(activity);
            }
        }, delay);
    }
}
