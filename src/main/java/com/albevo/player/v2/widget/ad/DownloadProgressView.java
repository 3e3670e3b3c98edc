/*
 * A frame holding a status label and a progress bar inflated from layout_download_progress. Each
 * setter forwards one value to those two views, and setProgressColor replaces the bar's drawable
 * with a two-layer one built from a color string.
 */
package com.albevo.player.v2.widget.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

import com.albevo.fm.R;

public class DownloadProgressView extends FrameLayout {
    private Context context;
    private ProgressBar progressBar;
    private TextView statusView;

    public DownloadProgressView(@NonNull Context context) {
        this(context, null);
    }

    public DownloadProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_download_progress, this);
        statusView = findViewById(R.id.tv_download_status);
        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * A null or empty color leaves the current drawable unchanged. Otherwise it builds a
     * fixed-color background with 2 dp corners and, above it, a flat layer of the given color
     * clipped horizontally from the left, so only part of its width shows according to its level.
     * Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    public final void setProgressColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            int variety = ScreenUtils.dpToPx(2f);
            GradientDrawable defaultDrawable = new GradientDrawable();
            defaultDrawable.setColor(Color.parseColor("#C6C6C6"));
            defaultDrawable.setCornerRadius(variety);
            Drawable progressDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor(color)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{defaultDrawable, progressDrawable});
            // The layer ids tell ProgressBar which layer is the background and which is the
            // secondary-progress layer.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.secondaryProgress);
            progressBar.setProgressDrawable(layerDrawable);
        }
    }

    /**
     * Sets the upper bound that values passed to setProgress are measured against.
     */
    public final void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Null or empty text is ignored, so the previous status stays shown.
     */
    public final void setTextStatus(CharSequence statusStr) {
        if (!TextUtils.isEmpty(statusStr)) {
            statusView.setText(statusStr);
        }
    }

    /**
     * Passing true puts the bar in indeterminate mode, where it does not reflect the set progress
     * value.
     */
    public final void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

}
