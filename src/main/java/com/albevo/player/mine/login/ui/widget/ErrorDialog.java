package com.albevo.player.mine.login.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a login error message with a single confirm button; the optional confirm listener runs
 * after the dialog closes.
 */
public class ErrorDialog {

    private final Context context;
    private final String message;
    private Runnable confirmListener;

    public ErrorDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public ErrorDialog setOnConfirmListener(Runnable confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public void display() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.run();
                    }
                })
                .show();
    }

    public void showDialog() {
        display();
    }
}
