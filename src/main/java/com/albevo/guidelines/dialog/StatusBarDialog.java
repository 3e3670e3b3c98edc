/*
 * A Dialog that, in both constructors, lets its content lay out behind the status bar and makes
 * that bar fully transparent. The one-argument constructor applies the
 * AppResources.Style.WindowTransparent theme.
 */
package com.albevo.guidelines.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;

import app.resources.AppResources;

public class StatusBarDialog extends Dialog {
    public Context context;

    public StatusBarDialog(Context context) {
        super(context, AppResources.Style.WindowTransparent);
        this.context = context;
        setTransparentStatusBar();
    }

    public StatusBarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setTransparentStatusBar();
    }

    /**
     * 设置全透明状态栏
     */
    protected void setTransparentStatusBar() {
        Window window = getWindow();
        // With no window there is nothing to style, so the flags and color are skipped.
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
        // bar, and the next line removes the bar's color.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

}
