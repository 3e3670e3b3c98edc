package com.albevo.player.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;

import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the launcher's dynamic shortcuts in line with the server's desktop-shortcut config: each
 * configured shortcut opens its app link; with no config the app's dynamic shortcuts are removed.
 * Used from API 25 on.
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
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        if (shortcut == null || shortcut.getShortcuts() == null) {
            manager.removeAllDynamicShortcuts();
            return;
        }
        List<ShortcutInfo> infos = new ArrayList<>();
        for (DesktopShortcut.Shortcut item : shortcut.getShortcuts()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())).setPackage(activity.getPackageName());
            infos.add(new ShortcutInfo.Builder(activity, item.getId()).setShortLabel(item.getName()).setIntent(intent).build());
        }
        manager.setDynamicShortcuts(infos);
    }
}
