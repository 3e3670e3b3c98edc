package com.albevo.player.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.albevo.fm.R;

/**
 * Two-button confirm dialog: each button runs its listener, then closes the dialog.
 */
public class ConfirmDialog extends BaseDialog {

    private final View.OnClickListener confirmListener;
    private final View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_dialog);
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            confirmListener.onClick(v);
            dismiss();
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            cancelListener.onClick(v);
            dismiss();
        });
    }
}
