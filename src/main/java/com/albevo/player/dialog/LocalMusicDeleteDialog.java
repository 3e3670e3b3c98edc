package com.albevo.player.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util4.ScreenUtils;

/**
 * Asks before a downloaded song is removed from the list, with a check box for also deleting its
 * file. The listener hears which button was tapped and whether the box was checked; the dialog
 * closes first.
 */
public class LocalMusicDeleteDialog extends BaseDialog {

    public interface OnButtonClickListener {
        void onClick(boolean leftButton, boolean fileCheck);
    }

    private String titleText;
    private String cancelText;
    private String sureText;
    private String checkText;
    private OnButtonClickListener listener;

    public LocalMusicDeleteDialog(Context context) {
        super(context);
    }

    /**
     * Read in onCreate, so call this before the first show.
     */
    public void setTexts(String titleText, String cancelText, String sureText, String checkText) {
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.checkText = checkText;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = ScreenUtils.dpToPx(20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView title = new TextView(getContext());
        title.setText(titleText);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        root.addView(title);

        CheckBox fileCheck = new CheckBox(getContext());
        fileCheck.setText(checkText);
        root.addView(fileCheck);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = newButton(cancelText, padding);
        TextView sure = newButton(sureText, padding);
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);

        cancel.setOnClickListener(v -> onButton(true, fileCheck.isChecked()));
        sure.setOnClickListener(v -> onButton(false, fileCheck.isChecked()));
    }

    private TextView newButton(String text, int padding) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(15);
        button.setPadding(padding, padding / 2, 0, padding / 2);
        return button;
    }

    private void onButton(boolean leftButton, boolean fileCheck) {
        dismiss();
        if (listener != null) {
            listener.onClick(leftButton, fileCheck);
        }
    }
}
