package com.albevo.player.v2.uicore;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Base of the home activity: the app-wide dialogs of AnonymityAwareActivity, and a status bar that
 * subclasses may ask to be drawn transparent over their content.
 */
public abstract class AppBaseActivity extends AnonymityAwareActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarTransparent()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Override to return true to lay the content out under a transparent status bar.
     */
    protected boolean isStatusBarTransparent() {
        return false;
    }
}
