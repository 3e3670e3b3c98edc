/*
 * Rounded layout that shows task progress as "value/target" text and a bar whose width is a share
 * of 167dp.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.ViewUtils2;

public class GlobalTaskProgressView extends RelativeLayout {

    private TextView progressText;

    private View progressBar;

    public GlobalTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_global_task_progress, this);
        ViewUtils2.setCornerRadius(this, 6.5f);
        progressText = findViewById(com.kwad.sdk.R.id.text);
        progressBar = findViewById(R.id.progress);
    }

    public void updateProgress(int value, int target) {
        progressText.setText(value + "/" + target);
        // Multiplying before the integer division keeps precision. For example, value 3 and target
        // 6 give a width of half of dpToPx(167), and requestLayout applies the new width.
        progressBar.getLayoutParams().width = ScreenUtils.dpToPx(167.0f) * value / target;
        progressBar.requestLayout();
    }
}
