/*
 * Base class for dialogs built from a layout and styled with BaseDialogStyle: onCreate inflates
 * the subclass's getLayoutId and then calls setupViews, so the views exist when setupViews looks
 * them up.
 */
package com.cmcm.cmgame.cmint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.cmcm.cmgame.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity, R.style.BaseDialogStyle);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is dropped without logging, unlike show, which prints the
        // stack trace.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
