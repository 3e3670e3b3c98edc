package com.albevo.player.v2.ui.main;

import android.view.View;

/**
 * Gives a window the main screen's immersive look: sticky immersive mode, layout under the status
 * bar, status bar hidden (the same flags as DisplayCutoutUtils.setImmersiveMode).
 */
public class ImmersiveHelper {

    public static final ImmersiveHelper instance = new ImmersiveHelper();

    private ImmersiveHelper() {
    }

    public void apply(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
