/*
 * Alert dialog with a title, content text and two buttons. setData and setContentNeedCenter only
 * store values, and onCreate applies them when it builds the views, so both must be called before
 * the first show. The rounded backgrounds are static, built once per class load and shared by
 * every instance. On each start the window is sized to the screen width minus 75dp. Each button
 * dismisses the dialog and then calls its listener; outside taps and back are ignored.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

public class AudioFocusAlertDialog extends BaseDialog {
    private final View.OnClickListener sureClickListener;
    private final View.OnClickListener cancelClickListener;

    /**
     * Static fields are built at class load, so the sure button colour read through AppContext2
     * needs that context available by then.
     */
    private static final Drawable cancelButtonBackground = new ShapeBuilder
            .Builder(GradientDrawable.RECTANGLE)
            .setCornerRadius(ScreenUtils.dpToPx(25))
            .setSolidColor(Color.parseColor("#F7F8FA"))
            .build();
    private static final Drawable sureButtonBackground = new ShapeBuilder
            .Builder(GradientDrawable.RECTANGLE)
            .setCornerRadius(ScreenUtils.dpToPx(25))
            .setSolidColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFA3123))
            .build();

    /**
     * Root background: white with 12dp corners, against the buttons' 25dp corners.
     */
    private static final Drawable rootBackground = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
            .setCornerRadius(ScreenUtils.dpToPx(12))
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .build();

    private TextView titleView;
    private TextView contentView;
    private TextView sureButton;
    private TextView cancelButton;
    private String title;
    private String content;
    private String cancelText;
    private String sureText;

    /**
     * Defaults to false, which leaves the layout's own gravity.
     */
    private boolean contentNeedCenter;

    public AudioFocusAlertDialog(Context context,
                                  @NonNull View.OnClickListener cancelClickListener,
                                  @NonNull View.OnClickListener sureClickListener) {
        super(context);
        this.cancelClickListener = cancelClickListener;
        this.sureClickListener = sureClickListener;
        // Window animations come from R.style.NullAnimationDialog and are set in the constructor,
        // so they apply from the first appearance.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.NullAnimationDialog);
        }
    }

    /**
     * Dismisses first, then forwards the tap, as in the other dialogs of this package.
     */
    private void onSureClick(View view) {
        dismiss();
        if (sureClickListener != null) {
            sureClickListener.onClick(view);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (cancelClickListener != null) {
            cancelClickListener.onClick(view);
        }
    }

    /**
     * Only stores the strings; onCreate copies them into the views once, so a call after the first
     * show does not change what is displayed.
     */
    public void setData(String title, String content, String cancel, String sure) {
        this.title = title;
        this.content = content;
        this.cancelText = cancel;
        this.sureText = sure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_focus_alert);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(AudioFocusAlertDialog::isBackKey);
        findViewById(R.id.rootView).setBackground(rootBackground);
        titleView = findViewById(R.id.agreement_title);
        contentView = findViewById(R.id.agreement_content);
        sureButton = findViewById(R.id.agreement_button);
        sureButton.setBackground(sureButtonBackground);
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton = findViewById(R.id.agreement_cancel);
        cancelButton.setBackground(cancelButtonBackground);
        cancelButton.setOnClickListener(this::onCancelClick);
        titleView.setText(title);
        contentView.setText(content);
        // Only ever switches to center; false leaves whatever gravity the layout defines.
        if (contentNeedCenter) {
            contentView.setGravity(Gravity.CENTER);
        }
        sureButton.setText(sureText);
        cancelButton.setText(cancelText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            // If dpToPx(75) gives 225, a 1080px-wide screen yields an 855px-wide window; height
            // follows the content.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(75);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Consumes the back release so Dialog does not cancel; the press-down and other keys pass
     * through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }

    public void setContentNeedCenter(boolean contentNeedCenter) {
        this.contentNeedCenter = contentNeedCenter;
    }
}
