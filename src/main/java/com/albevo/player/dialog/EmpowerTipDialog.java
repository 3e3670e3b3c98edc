package com.albevo.player.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.ConfirmDialogModel;

/**
 * Tells the user that the user agreement was updated and asks for consent again: "sure" and
 * "cancel" go to their listeners after the dialog closes. Outside taps are ignored.
 */
public class EmpowerTipDialog extends BaseDialog {

    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private ConfirmDialogModel model;

    public EmpowerTipDialog(Context context) {
        super(context);
    }

    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setModel(ConfirmDialogModel model) {
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog_v2);
        setCanceledOnTouchOutside(false);
        if (model != null) {
            TextView contentView = findViewById(R.id.agreement_content);
            contentView.setText(model.getTitle() + "\n" + model.getContent());
        }
        findViewById(R.id.agreement_button).setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        });
        findViewById(R.id.agreement_cancel).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }
}
