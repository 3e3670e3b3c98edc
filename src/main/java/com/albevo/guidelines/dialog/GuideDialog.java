package com.albevo.guidelines.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;

/**
 * A guide window with a title, a message, one action button and a close view. The setters return
 * this dialog so calls can be chained before show().
 */
public class GuideDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView buttonView;
    private final TextView closeView;
    private View.OnClickListener closeListener;

    public GuideDialog(Context context, String title, String message, String buttonText, View.OnClickListener buttonListener) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_common_alert);
        titleView = dialog.findViewById(R.id.agreement_title);
        messageView = dialog.findViewById(R.id.agreement_content);
        buttonView = dialog.findViewById(R.id.agreement_button);
        closeView = dialog.findViewById(R.id.agreement_cancel);
        titleView.setText(title);
        messageView.setText(message);
        buttonView.setText(buttonText);
        // The button runs its listener and then closes the window.
        buttonView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onClick(v);
            }
            dialog.dismiss();
        });
        closeView.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    /** Gravity of the message text. */
    public GuideDialog setGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    public GuideDialog setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public GuideDialog setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
        return this;
    }

    public GuideDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public GuideDialog setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
