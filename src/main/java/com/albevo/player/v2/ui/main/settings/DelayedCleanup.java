/*
 * Schedules one pass of startup work on the main-thread handler after a fixed delay; both public
 * entry points post the same task and differ only in the setup flag. The task initialises and
 * warms ads unless AnonymityIdManager reports enabled. With the setup flag it also creates and
 * destroys a throwaway WebView and stores the literal version code when the stored one differs.
 * Every run ends with shortcut creation on API 25 and above.
 */
package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.shortcut.ShortcutCreator;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.ui.main.AdStarter;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import ad.loader.AdManager;

// Runs delayed startup work: ad initialisation, WebView warm-up, version-code persistence and shortcut creation.
public class DelayedCleanup extends BaseSetting {

    private final Activity activity;
    /**
     * Delay in milliseconds handed to postDelayed; even 0 defers the work to a later main-loop
     * turn.
     */
    private final int delay;

    public DelayedCleanup(Activity activity, int delay) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
    }

    public void runFullCleanup() {
        boolean setup = true;
        this.scheduleCleanup(setup);
    }

    public void runQuickCleanup() {
        boolean setup = false;
        this.scheduleCleanup(setup);
    }

    /**
     * Each call posts a new task, so calling twice runs the work twice; nothing removes an earlier
     * pending post.
     */
    private void scheduleCleanup(boolean setup) {
        com.albevo.player.v2.utils.MainHandler.mainHandler.postDelayed(
                () -> this.performCleanup(setup), this.delay
        );
    }

    private void performCleanup(boolean setup) {
        if (!AnonymityIdManager.getInstance().isEnabled()) {
            AdStarter.getInstance().initAds(this.activity);
            AdManager.getInstance().warmUp(this.activity);
        }
        if (setup) {
            try {
                // Building a WebView on the application context and destroying it at once loads
                // the WebView machinery during this delayed pass rather than at first real use. A
                // failure is only printed, so the version-code and shortcut steps still run.
                WebView webView = new WebView(this.activity.getApplicationContext());
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppStateSpPersistent persistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
            // The stored value is written only when it differs, which avoids a redundant write on
            // every full run.
            boolean versionCodeSame = 5021023 == persistent.getLastVersionCode();
            if (!versionCodeSame) {
                persistent.setLastVersionCode(5021023);
            }
        }
        this.createShortcut();
    }

    private void createShortcut() {
        // Launcher shortcuts through ShortcutManager exist from API 25, so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutCreator shortcutCreator = new ShortcutCreator(this.activity);
            shortcutCreator.create();
        }
    }
}
