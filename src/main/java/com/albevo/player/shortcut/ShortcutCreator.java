package com.albevo.player.shortcut;

import android.app.Activity;
import android.content.pm.ShortcutManager;
import android.os.Build;

import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

/**
 * Keeps the launcher's dynamic shortcuts in line with the server's desktop-shortcut config: with no
 * config the app's dynamic shortcuts are removed. Used from API 25 on.
 */
public class ShortcutCreator {

    private final Activity activity;

    public ShortcutCreator(Activity activity) {
        this.activity = activity;
    }

    public void create() {
        WorkPoolAgent.create()
                .task(() -> DomainFacade.getInstance().getBusinessFactory().getConfigBusiness().getShortcutConfig())
                .result(this::apply)
                .apply();
    }

    private void apply(DesktopShortcut shortcut) {
        if (shortcut != null || Build.VERSION.SDK_INT < 25) {
            return;
        }
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager != null) {
            manager.removeAllDynamicShortcuts();
        }
    }
}
