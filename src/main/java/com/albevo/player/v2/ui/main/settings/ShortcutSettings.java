package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;
import android.os.Build;

import com.albevo.player.shortcut.ShortcutCreator;
import com.albevo.player.v2.utils.MainHandler;

/**
 * Creates the launcher shortcuts after delay ms (API level 25 and above only).
 */
public class ShortcutSettings extends BaseSetting {

    private final Activity activity;
    private final int delay;

    public ShortcutSettings(Activity activity, int delay) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
    }

    public void setup() {
        MainHandler.mainHandler.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= 25) {
                new ShortcutCreator(activity).create();
            }
        }, delay);
    }
}
