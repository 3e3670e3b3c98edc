/*
 * Shows a title with confirm and cancel buttons and no body text. setTexts only stores the texts
 * and onCreate copies them into the views once, so they have to be set before the first show. Each
 * button dismisses the dialog and then passes the click to its constructor listener. Touches
 * outside and the back key do not close it.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;

/**
 * 弹出基础对话框
 */
public class SimpleAlertDialog extends BaseDialog {
    private TextView titleView;
    private TextView confirmButton, cancelButton;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener confirmListener;
    private String titleText;
    private String cancelText;
    private String sureText;

    public SimpleAlertDialog(Context context, @NonNull View.OnClickListener cancelListener, @NonNull View.OnClickListener confirmListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;

        // Window animations are switched to NullAnimationDialog in the constructor, so they
        // already apply on the first show.
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.NullAnimationDialog);
        }
    }

    /**
     * Dismisses first, then passes the click on; the listener receives the button view.
     */
    private void onConfirmClick(View v) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    public void setTexts(String titleText, String cancelText, String sureText) {
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simply_common_alert);
        setCanceledOnTouchOutside(false);
        // 拦截返回键抬起事件，对话框不能通过返回键关闭
        setOnKeyListener((dialog, keyCode, event) -> {
            // Only the back-key release is consumed. Other keys, including the back press itself,
            // go on to normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            } else {
                return false;
            }
        });
        titleView = findViewById(R.id.agreement_title);
        confirmButton = findViewById(R.id.agreement_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton = findViewById(R.id.agreement_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        titleView.setText(titleText);
        confirmButton.setText(sureText);
        cancelButton.setText(cancelText);
    }
}
