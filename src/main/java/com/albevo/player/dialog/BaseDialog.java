/*
 * Base for the app's dialogs. The one-argument constructor applies StyleDialog and the
 * two-argument one applies a given theme. Both let content lay out under a transparent status bar.
 * onStart also applies ImmersiveHelper when the owner activity is a PortalActivity. The helpers
 * read colours and strings through the context passed at construction.
 */
package com.albevo.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.main.ImmersiveHelper;
import com.albevo.player.v2.ui.main.PortalActivity;

public class BaseDialog extends Dialog {
    public Context context;

    public BaseDialog(Context context) {
        super(context, R.style.StyleDialog);
        this.context = context;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialized.
        applyWindowStyle();
    }

    protected void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dialog records an owner only when it is built with an Activity context; with any other
        // context this check fails and nothing is applied.
        if (getOwnerActivity() instanceof PortalActivity) {
            ImmersiveHelper.instance.apply(getWindow().getDecorView());
        }
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        applyWindowStyle();
    }

    protected int getColor2(@ColorRes int res) {
        return context.getResources().getColor(res);
    }

    protected String getString2(@StringRes int res) {
        return context.getResources().getString(res);
    }

    /**
     * Substitutes args into the string resource, as Resources.getString(int, Object...) does.
     */
    protected String getFormattedString(@StringRes int res, Object... args) {
        return context.getResources().getString(res, args);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
