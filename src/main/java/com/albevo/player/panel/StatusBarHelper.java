package com.albevo.player.panel;

import android.content.Context;
import android.view.View;

import com.albevo.player.v2.utils.KeyboardUtils;

import app.display.SystemBarUtils;

/** Status bar size ({@link SystemBarUtils}) and the keyboard, for the panels. */
public final class StatusBarHelper extends SystemBarUtils {

    public static void hideKeyboard(Context context, View view) {
        KeyboardUtils.hideSoftInput(view);
    }
}
