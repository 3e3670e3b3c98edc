/*
 * Modal alert with two buttons. Each button first dismisses the dialog, then forwards its click to
 * the listener given to the constructor. A touch outside does not close it, and the release of the
 * back key is consumed, so the user closes it through the buttons. A third text view opens a web
 * page in WebActivity and leaves the dialog open.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.web.WebActivity;

public class ValidWorkAlertDialog extends BaseDialog {

    /**
     * The first listener handles the cancel button and the second the confirm button.
     */
    public ValidWorkAlertDialog(Context context, @NonNull View.OnClickListener onCancelClickListener,
                                @NonNull View.OnClickListener onClickListener) {
        super(context);
        this.onCancelClickListener = onCancelClickListener;
        this.onConfirmClickListener = onClickListener;
    }

    private TextView titleView;
    private TextView contentView;
    private TextView contentLinkView;
    private TextView confirmButton;
    private TextView cancelButton;
    private View.OnClickListener onCancelClickListener;
    private View.OnClickListener onConfirmClickListener;

    /**
     * The dialog is dismissed before the listener is called, so the listener runs with the dialog
     * already closed; a null listener only dismisses.
     */
    private void onConfirmClick(View v) {
        this.dismiss();
        if (null != this.onConfirmClickListener) {
            this.onConfirmClickListener.onClick(v);
        }
    }

    private void onCancelClick(View v) {
        this.dismiss();
        if (null != this.onCancelClickListener) {
            this.onCancelClickListener.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_valid_work_alert);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(ValidWorkAlertDialog::isBackKeyUp);
        titleView = this.findViewById(R.id.agreement_title);
        contentView = this.findViewById(R.id.agreement_content);
        contentLinkView = this.findViewById(R.id.agreement_content1);
        contentLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is passed in the "url" extra; nothing here dismisses the
                // dialog.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "http://h5.music.example/template/manual_template?id=4");
                context.startActivity(intent);
            }
        });
        confirmButton = this.findViewById(R.id.agreement_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton = this.findViewById(R.id.agreement_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Returning true consumes the event. Dialog handles back on key up, so consuming only the
     * ACTION_UP of KEYCODE_BACK stops back from cancelling the dialog, while other keys pass
     * through.
     */
    private static boolean isBackKeyUp(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
