package com.albevo.guidelines.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;

/**
 * An explanation window: a title, a sub-title (R.id.sub_title, which subclasses may restyle after
 * onCreate) and one button that runs its listener and closes the window.
 */
public class GuidelineDialog extends Dialog {
    private final String title;
    private final String subtitle;
    private final String buttonText;
    private final View.OnClickListener buttonListener;

    public GuidelineDialog(Context context, String title, String subtitle, String buttonText,
                           View.OnClickListener buttonListener) {
        super(context);
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        root.addView(titleView);
        TextView subTitleView = new TextView(context);
        subTitleView.setId(R.id.sub_title);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setPadding(0, padding, 0, padding);
        subTitleView.setText(subtitle);
        root.addView(subTitleView);
        TextView buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setText(buttonText);
        buttonView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onClick(v);
            }
            dismiss();
        });
        root.addView(buttonView);
        setContentView(root);
    }
}
