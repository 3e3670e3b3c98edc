package com.albevo.player.foundation.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and two buttons (cancel / confirm), used to ask for a permission or an
 * agreement. Either button closes the dialog and then runs its listener.
 */
public class PermissionDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public PermissionDialog(Context context) {
        super(context);
    }

    public void setContent(CharSequence title, CharSequence content, CharSequence negativeText,
                           CharSequence positiveText) {
        this.title = title;
        this.content = content;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void setText(CharSequence title, CharSequence content, CharSequence negativeText,
                        CharSequence positiveText) {
        setContent(title, content, negativeText, positiveText);
    }

    public void setData(CharSequence title, CharSequence content, CharSequence negativeText,
                        CharSequence positiveText) {
        setContent(title, content, negativeText, positiveText);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) { setPositiveListener(listener); }

    public void setSureClickListener(View.OnClickListener listener) { setPositiveListener(listener); }

    public void setPositiveClickListener(View.OnClickListener listener) { setPositiveListener(listener); }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) { setNegativeListener(listener); }

    public void setNegativeClickListener(View.OnClickListener listener) { setNegativeListener(listener); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        Context context = getContext();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setPadding(0, dp(12), 0, dp(16));
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(negativeText, Color.GRAY, negativeListener),
                new LinearLayout.LayoutParams(0, dp(44), 1f));
        buttons.addView(button(positiveText, Color.parseColor("#FF2B3D"), positiveListener),
                new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(buttons);
        setContentView(root, new LinearLayout.LayoutParams(dp(290), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView button(CharSequence text, int color, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
