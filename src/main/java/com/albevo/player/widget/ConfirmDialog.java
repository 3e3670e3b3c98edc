/*
 * Shows a confirm/cancel dialog whose title and two button labels are string resource ids given to
 * the constructor and applied once the layout is inflated in onCreate. Each button first calls the
 * matching ConfirmCallback method and then dismisses the dialog, so the callback must not be null.
 */
package com.albevo.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();

    }

    /**
     * These are string resource ids, not text; onCreate passes them to setText(int).
     */
    private final int cancelText;
    private final ConfirmCallback callback;
    private final int confirmText;
    private final int title;

    public ConfirmDialog(Context context, int title, int confirmText, int cancelText,
            ConfirmCallback callback) {
        super(context);
        this.cancelText = cancelText;
        this.callback = callback;
        this.confirmText = confirmText;
        this.title = title;
    }

    private void onCancelClick(View view) {
        // The callback runs before dismiss, while the dialog is still up.
        callback.onCancel();
        dismiss();
    }

    private void onConfirmClick(View view) {
        callback.onConfirm();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_dialog);
        TextView cancelAction = findViewById(R.id.tvCancel);
        TextView confirmAction = findViewById(R.id.tvConfirm);
        cancelAction.setText(cancelText);
        cancelAction.setOnClickListener(this::onCancelClick);

        confirmAction.setText(confirmText);
        confirmAction.setOnClickListener(this::onConfirmClick);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }
}
