/*
 * Shows a loading indicator with an optional tip inside a rounded panel, in a window three
 * quarters of the screen wide. The tip text is read once in onCreate, so setLoadingText only takes
 * effect before the dialog is first shown, and an empty text hides the tip view. Touches outside
 * do not close it.
 */
package com.albevo.player.dialog;

import util.StringUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevo.fm.R;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.util4.ScreenUtils;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {
    private TextView tipView;
    private String loadingText;
    private boolean backBlocked;

    /**
     * Defaults the tip to the progress_dialog_loading string, so a plain show() still has text.
     */
    public LoadingDialog(Context context) {
        super(context);
        loadingText = context.getResources().getString(R.string.progress_dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_loading);
        // Example: on a display 1080 px wide, the window becomes 1080 * 3 / 4 = 810 px wide.
        // Integer division drops any remainder.
        int phoneWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        if (getWindow() != null) {
            // Colour 0 is fully transparent, so only the rounded panel set on ll_bg shows around
            // the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout((phoneWidth * 3) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // While backBlocked is false, which is its default, the back-key release is
                // consumed and the dialog stays open. When it is true, the event goes on to normal
                // back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (backBlocked) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        tipView = findViewById(R.id.tv_tip);
        if (!StringUtils.isEmpty(loadingText)) {
            tipView.setText(loadingText);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

        LinearLayout loadingBgView = findViewById(R.id.ll_bg);

        loadingBgView.setBackground(
                new ShapeBuilder.Builder(0)
                        .setCornerRadius(ScreenUtils.dpToPx(18.0f))
                        .setSolidColor(Color.parseColor("#BF000000"))
                        .build());
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    @Override
    public void show() {
        super.show();
    }
}
