/*
 * Shows a confirm/cancel dialog with a title, body text and two buttons. The setters only store
 * texts and layout flags, and onCreate copies them into the views once, so the setters have to be
 * called before the dialog is first shown. Either button dismisses the dialog first and then
 * passes the click to the listener given to the constructor. Neither a touch outside nor the back
 * key closes it, so a button is the only way out.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;

/**
 * 弹出基础对话框
 */
public class AgreementDialog2 extends BaseDialog {
    private TextView titleView, contentView;
    private TextView confirmButton, cancelButton;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener confirmListener;
    /**
     * Held until onCreate copies it into the views; a null text leaves that view empty.
     */
    private String titleText;
    private String contentText;
    private String cancelText;
    private String sureText;
    private boolean contentCenter;
    private boolean titleVisible = true;

    public AgreementDialog2(Context context, @NonNull View.OnClickListener cancelListener, @NonNull View.OnClickListener confirmListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    /**
     * Dismisses before calling the listener, so the listener runs with this dialog already closing
     * and receives the button view.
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

    public void setTexts(String titleText, String contentText, String cancelText, String sureText) {
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_alert);
        setCanceledOnTouchOutside(false);
        // 拦截返回键抬起事件，对话框不能通过返回键关闭
        setOnKeyListener((dialog, keyCode, event) -> {
            // Only the release of the back key is consumed. The press and every other key go on to
            // normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            } else {
                return false;
            }
        });
        titleView = findViewById(R.id.agreement_title);
        contentView = findViewById(R.id.agreement_content);
        confirmButton = findViewById(R.id.agreement_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton = findViewById(R.id.agreement_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        titleView.setText(titleText);
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        contentView.setText(contentText);
        // When false, the content keeps whatever gravity the layout gives it, because no branch
        // resets it.
        if (contentCenter) {
            contentView.setGravity(Gravity.CENTER);
        }
        confirmButton.setText(sureText);
        cancelButton.setText(cancelText);
    }

    /**
     * Like setTexts, this only takes effect if it is called before onCreate runs.
     */
    public void setContentCenter(boolean contentCenter) {
        this.contentCenter = contentCenter;
    }

    /** Read in onCreate like the texts: shows or hides the title. */
    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }
}
