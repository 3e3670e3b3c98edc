package com.cmcm.cmgame.ui.dialog.content;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a dialog's content: one row per tag, then cancel and confirm buttons, on a rounded white
 * card 80% of the screen wide.
 */
public class DialogViewBuilder {
    private final TagProvider tags;
    private final DialogCallback callback;
    private final LinearLayout root;

    public <T extends Dialog & TagProvider & DialogCallback> DialogViewBuilder(T dialog, DialogCallback callback) {
        this.tags = dialog;
        this.callback = callback;
        Context context = dialog.getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        root.setBackground(background);
    }

    public View getContentView() {
        return root;
    }

    public int getWidth() {
        return (int) (root.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void init() {
        Context context = root.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (final String tag : tags.getTags()) {
            TextView item = new TextView(context);
            item.setText(tag);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(v -> callback.onItemSelected(tag));
            root.addView(item);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> callback.onNegativeClick());
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> callback.onConfirm());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
    }
}
