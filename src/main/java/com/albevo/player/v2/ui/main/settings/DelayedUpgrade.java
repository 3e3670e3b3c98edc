/*
 * Defers an upgrade check: scheduleUpgrade posts a task to the main-thread handler, and after the
 * delay in milliseconds it builds an UpgradeChecker from the activity and the base class's worker
 * and runs it.
 */
package com.albevo.player.v2.ui.main.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.player.upgrade.UpgradeChecker;

// Runs the upgrade check once the configured delay has elapsed.
public class DelayedUpgrade extends BaseSetting {

    private final AppCompatActivity activity;
    private final int delay;

    public DelayedUpgrade(AppCompatActivity activity, int delay) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
    }

    public void scheduleUpgrade() {
        com.albevo.player.v2.utils.MainHandler.mainHandler.postDelayed(
                () -> this.checkUpgrade(), this.delay
        );
    }

    private void checkUpgrade() {
        UpgradeChecker checker = new UpgradeChecker(this.activity, this.getWorker());
        checker.check();
    }
}
