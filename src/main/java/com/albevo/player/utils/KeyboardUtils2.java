/*
 * Closes the soft keyboard for an activity and sets its window so the keyboard stays hidden.
 */
package com.albevo.player.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils2 {
    public static void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        // A window token is needed to close the keyboard, so this step is skipped when no view has
        // focus.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        Window window = context.getWindow();
        if (window != null) {
            // Also keeps the keyboard hidden when the window next gains focus, even with no
            // focused view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
