package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;

/**
 * Shown when the first consent dialog was declined: agree after all, or go on to the basic-mode
 * page through the action listener. Outside taps and back are ignored.
 */
public class SecondAgreementDialog extends BaseDialog {

    public interface ActionListener {
        void onClick(View v);

        /**
         * Returns true when the dialog should close after the action.
         */
        boolean dismiss();
    }

    private final View.OnClickListener confirmListener;
    private ActionListener actionListener;

    public SecondAgreementDialog(Context context, @NonNull View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog_v2);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(SecondAgreementDialog::isBackKey);
        TextView contentView = findViewById(R.id.agreement_content);
        contentView.setText(R.string.agreement_dialog_v2_tip1);
        findViewById(R.id.agreement_button).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.agreement_cancel).setOnClickListener(this::onActionClick);
    }

    private void onConfirmClick(View view) {
        dismiss();
        confirmListener.onClick(view);
    }

    private void onActionClick(View view) {
        if (actionListener == null) {
            return;
        }
        actionListener.onClick(view);
        if (actionListener.dismiss()) {
            dismiss();
        }
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
